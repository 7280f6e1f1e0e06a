package com.qualaro.robin.kotlin.customWidget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * A button of the Kotlin screens.
 */
class CustomButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)
