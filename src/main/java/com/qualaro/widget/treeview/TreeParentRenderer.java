/*
 * Builds the view for an expandable parent node from template_treeview_parent and updates it as
 * the node opens and closes. createNodeView stores the title and arrow views in fields that toggle
 * later changes. toggle must therefore follow createNodeView, and it acts on whichever view this
 * instance built last. ParentItem supplies the title, an optional 50 dp icon and size overrides,
 * handled like the child renderer's except for height.
 */
package com.qualaro.widget.treeview;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.config.AppConfig;
import com.unnamed.b.atv.model.TreeNode;

import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.utils.ImageLoader;
import com.qualaro.utils.StringUtils;
import com.qualaro.widget.other.FontTextView;

public class TreeParentRenderer extends TreeNode.BaseNodeViewHolder<TreeParentRenderer.ParentItem> {
    /**
     * Assigned by createNodeView and null until it runs.
     */
    private FontTextView titleView;
    private ImageView arrowView;

    public TreeParentRenderer(Context context) {
        super(context);
    }

    /**
     * Expanded shows the minus icon and a bold title; collapsed shows the plus icon and the
     * default typeface.
     */
    @Override
    public void toggle(boolean b) {
        arrowView.setImageDrawable(context.getResources().getDrawable(b ? R.mipmap.ic_action_minus
                : R.mipmap.ic_action_plus));

        //Set font bold or normal depending on the toggle state
        titleView.setTypeface(b ? AppConfig.TYPEFACE_BOLD : AppConfig.TYPEFACE_DEFAULT);
    }

    @Override
    public View createNodeView(TreeNode node, final ParentItem value) {
        final View view = LayoutInflater.from(context).inflate(R.layout.template_treeview_parent, null, false);
        titleView = (FontTextView) view.findViewById(R.id.text_title);
        final LinearLayout parentListLayout = (LinearLayout) view.findViewById(R.id.parent_list_layout);

        arrowView = (ImageView) view.findViewById(R.id.drawer_item_img);
        final ImageView imageView = (ImageView) view.findViewById(R.id.cateogry_image);
        titleView.setText(value.title);
        // Nodes without children get no arrow; toggle still swaps its drawable while it stays
        // hidden.
        if (node.getChildren().size() == 0)
            arrowView.setVisibility(View.GONE);

        try {
            // Icons load at 50 dp square and fall back to ic_history on failure; without an icon,
            // the title's start margin is removed.
            if (value.imageUrl.length() > 0) {

                try {
                    ImageLoader.with(context)
                            .load(value.imageUrl)
                            .resize(StringUtils.toPixels(50.0),StringUtils.toPixels(50.0))
                            .noFade()
                            .error(R.mipmap.ic_history)
                            .into(imageView);
                }catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }

            }else{
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                params.setMarginStart(0);
                titleView.setLayoutParams(params);
            }
            if(value.textSize > 0){
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,value.textSize);
            }
            if (value.imageUrl.equalsIgnoreCase("")) {
                imageView.setVisibility(View.GONE);
            }else {
                imageView.setVisibility(View.VISIBLE);
            }

            // Unlike the child renderer, the full height is applied at once, with no line-count
            // check and no 10 dp reduction; 50 gives 50 dp.
            if(value.height > 0){
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                params.height = StringUtils.toPixels(value.height);
                titleView.setLayoutParams(params);
            }
            try {
                // Only a non-zero value changes padding, applied to the left side after
                // dp-to-pixel conversion.
                if(value.startPadding != 0){
                    parentListLayout.setPadding(StringUtils.toPixels(value.startPadding),0,0,0);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Mutable settings for one parent node; textSize -1 and height or startPadding 0 leave the
     * layout's values in place.
     */
    public static class ParentItem {
        public String title;
        public String imageUrl;
        public int textSize = -1;
        public int height;
        public int startPadding;

        public ParentItem(String title, String imageUrl) {
            this.title = title;
            this.imageUrl = imageUrl;
        }
    }
}
