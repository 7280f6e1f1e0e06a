package com.qualaro.robin.kotlin.customWidget

import android.content.Context
import android.util.AttributeSet
import com.qualaro.widget.other.FontTextView

/**
 * A text view of the Kotlin screens, in the store's font.
 */
class CustomTextView(context: Context, attrs: AttributeSet?) : FontTextView(context, attrs)
