package com.qualaro.robin.fragment;

import androidx.fragment.app.Fragment;

/**
 * The base of the fragments that hold a screen's add-on content.
 */
public abstract class SuperFragment extends Fragment {
}
