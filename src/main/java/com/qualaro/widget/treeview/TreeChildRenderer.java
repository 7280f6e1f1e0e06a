/*
 * Builds the view for a child node of a TreeNode tree from template_treeview_child. The view is
 * filled from a ChildItem holding a title, an optional icon URL and optional size overrides. All
 * the work happens in createNodeView; toggle does nothing, so a child's view never changes on
 * expand or collapse.
 */
package com.qualaro.widget.treeview;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.unnamed.b.atv.model.TreeNode;

import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.utils.ImageLoader;
import com.qualaro.utils.StringUtils;
import com.qualaro.widget.other.FontTextView;

public class TreeChildRenderer extends TreeNode.BaseNodeViewHolder<TreeChildRenderer.ChildItem> {

    public TreeChildRenderer(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, final ChildItem value) {
        final View view = LayoutInflater.from(context).inflate(R.layout.template_treeview_child, null, false);
        final FontTextView textTitle = view.findViewById(R.id.text_title);
        final LinearLayout childListLayout = view.findViewById(R.id.child_list_layout);
        final ImageView imageView = view.findViewById(R.id.cateogry_image);
        textTitle.setText(value.title);

        try {
            // With an icon, the image loads at 20 dp square and a failed load shows transparent.
            // Without one, the title's start margin is dropped so the text aligns to the edge. A
            // null imageUrl throws here, and the outer catch then skips every later styling step.
            if (value.imageUrl.length() > 0) {

                try {
                    ImageLoader.with(context)
                            .load(value.imageUrl)
                            .resize(StringUtils.toPixels(20.0), StringUtils.toPixels(20.0))
                            .noFade()
                            .error(R.color.transparent)
                            .into(imageView);
                }catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }

            }else{
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textTitle.getLayoutParams();
                params.setMarginStart(0);
                textTitle.setLayoutParams(params);
            }
            // The value is in sp; the ChildItem default of -1 keeps the layout's text size.
            if(value.textSize > 0){
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,value.textSize);
            }
            if (value.imageUrl.equalsIgnoreCase("")) {
                imageView.setVisibility(View.GONE);
            }
            else {
                imageView.setVisibility(View.VISIBLE);
            }
            if(value.height > 0){
                // Posted so it runs after layout, when getLineCount is known. Only single-line
                // titles get a fixed height of height minus 10 dp, so 50 gives 40 dp; wrapped
                // titles keep their natural height.
                textTitle.post(() -> {
                    if (textTitle.getLineCount() == 1) {
                        LinearLayout.LayoutParams params =
                                (LinearLayout.LayoutParams) textTitle.getLayoutParams();
                        params.height = StringUtils.toPixels(value.height-10);
                        textTitle.setLayoutParams(params);
                    }
                });

            }
        }catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }

        try {
            // Zero keeps the layout's padding; any other value becomes left padding after
            // dp-to-pixel conversion.
            if(value.startPadding != 0){
                childListLayout.setPadding(StringUtils.toPixels(value.startPadding),0,0,0);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void toggle(boolean b) {

    }



    /**
     * Per-node settings; height and startPadding default to 0, which leaves the layout's values in
     * place.
     */
    public static class ChildItem {
        String title = "";
        String imageUrl = "";
        public int textSize = -1;
        public int height;
        public int startPadding;

        public ChildItem(String title, String imageUrl) {
            this.title = title;
            this.imageUrl = imageUrl;
        }
    }
}
