/*
 * Builds a vertical compound view from the custom_anim_textview layout, reads a title and a
 * background drawable from its custom_view XML attributes, and passes them to bindText, which
 * fills the title view and starts the moving_shade animation on the second view.
 */
package com.qualaro.robin.kotlin.customWidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.thefringedpineapple.R

class AnimCustomTextView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.custom_anim_textview, this, true)
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.custom_view, 0, 0
        )
        var title: String
        var id: Int
        try {
            // animTitle must be set in XML: if it is absent, the !! throws before bindText runs,
            // and the finally block still recycles the typed array.
            title = a.getString(R.styleable.custom_view_animTitle)!!
            id = a.getResourceId(R.styleable.custom_view_animBackground, 0)
        } finally {
            a.recycle()
        }
        bindText(title, id)
    }


    private fun bindText(title: String, id: Int) {


        val mTitle: TextView = findViewById<View>(R.id.tvAnim) as CustomTextView
        val mAnim: TextView = findViewById<View>(R.id.tvViewAnim) as CustomTextView
        mTitle.text = title
        mAnim.background = resources.getDrawable(id, null)
        val mBlink = AnimationUtils.loadAnimation(context, R.anim.moving_shade)
        mAnim.startAnimation(mBlink)
    }
}
