/*
 * Shows a live video's products as list rows, each with a title, an image, pricing and a buy
 * action. getItemCount limits the list to maxItems unless showAllItems is set, and in that mode
 * the title and selling price are also drawn in white. onBindViewHolder loads the image, sets a
 * paint flag on the retail price, and passes the first variant to bindPricing. bindPricing decides
 * whether the retail price and discount are shown. Tapping a row's add-cart view passes that row's
 * position to onBuyButtonClick.
 */
package com.qualaro.robin.kotlin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.customWidget.CustomButton;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import com.qualaro.robin.kotlin.livestream.model.ProductImage;
import com.qualaro.robin.kotlin.livestream.model.ProductsItem;
import com.qualaro.robin.kotlin.livestream.model.ProductVariant;
import com.qualaro.robin.kotlin.util.DialogUtils;
import com.qualaro.utils.PriceFormatter;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LiveVideoProductAdapter extends RecyclerView.Adapter<LiveVideoProductAdapter.ProductViewHolder> {

  /**
   * Returns the callback that receives a product's position when its buy view is tapped.
   */
  public final Function1<Integer, Unit> getOnBuyButtonClick() {
    return (Function1<Integer, Unit>) this.onBuyButtonClick;
  }

  // Shows the selling price and, when the compare-at price is higher, the retail price and discount.
  private final void bindPricing(ProductVariant productVariant, ProductViewHolder productViewHolder) {
    // Worked example: a compare-at price of "50" with a price of "40" shows both extra views, with
    // a discount of (50 − 40) / 50 × 100 = 20. A compare-at price of "30" with "40", or two equal
    // prices, hides them. A parse failure, or the NullPointerException thrown for a null price, is
    // caught and printed here, and the views stay as they were.
    try {
      String compare_at_price = productVariant.getCompareAtPrice();
      // No compare-at price reads as 0, which shows the selling price alone.
      float retailPrice = compare_at_price == null ? 0f : Float.parseFloat(compare_at_price);
      String price = productVariant.getPrice();
      if (price != null) {
        float sellingPrice = Float.parseFloat(price);
        if (retailPrice == sellingPrice || retailPrice == 0.0f || retailPrice < sellingPrice) {
          // Every path sets the visibility of both views, so a recycled holder that showed a
          // discount for another product hides it again.
          productViewHolder.getRetailPriceView().setVisibility(View.GONE);
          productViewHolder.getDiscountView().setVisibility(View.GONE);
        } else {
          productViewHolder.getRetailPriceView().setVisibility(View.VISIBLE);
          productViewHolder.getDiscountView().setVisibility(View.VISIBLE);
          productViewHolder.getRetailPriceView().setText(PriceFormatter.formatPrice(retailPrice));
          productViewHolder.getSellingPriceView().setText(PriceFormatter.formatPrice(sellingPrice));
          float discountPercent = ((retailPrice - sellingPrice) / retailPrice) * 100.0f;
          if (discountPercent > 0) {
            productViewHolder.getDiscountView().setText(PriceFormatter.formatDiscount(discountPercent));
          } else {
            productViewHolder.getRetailPriceView().setVisibility(View.GONE);
            productViewHolder.getDiscountView().setVisibility(View.GONE);
          }
        }
        // Runs after either branch, so the selling price is written whenever the price parses.
        productViewHolder.getSellingPriceView().setText(PriceFormatter.formatPrice(sellingPrice));
        // Hides the option list only on rows whose pricing binds without an exception.
        productViewHolder.getOptionsList().setVisibility(View.GONE);
      } else {
        Intrinsics.throwNpe();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

    /**
     * Keeps references to a product row's child views, so binding does not have to search the
     * layout again.
     */
    public static final class ProductViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView imageView;
        private RecyclerView optionsList;
        private CustomTextView addCartView;
        private CustomTextView discountView;
        private CustomTextView titleView;
        private CustomTextView sellingPriceView;
        private CustomTextView retailPriceView;

        /**
         * Looks up the first six views in order, and a missing one throws NullPointerException.
         * The add-cart view is cast without that check, but onBindViewHolder calls a method on it,
         * so the layout must contain it as well.
         */
        public ProductViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            View productName = view.findViewById(ResourceIds.tvProductName);
            if (productName == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                this.titleView = (CustomTextView) productName;
                View productImage = view.findViewById(ResourceIds.imgProduct);
                if (productImage == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    this.imageView = (AppCompatImageView) productImage;
                    View options = view.findViewById(ResourceIds.rvOptions);
                    if (options == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    } else {
                        this.optionsList = (RecyclerView) options;
                        View sellingPrice = view.findViewById(ResourceIds.tvSellingPrice);
                        if (sellingPrice == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        } else {
                            this.sellingPriceView = (CustomTextView) sellingPrice;
                            View retailPrice = view.findViewById(ResourceIds.tvRetailPrice);
                            if (retailPrice == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            } else {
                                this.retailPriceView = (CustomTextView) retailPrice;
                                View discount = view.findViewById(ResourceIds.tvDiscount);
                                if (discount == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                } else {
                                    this.discountView = (CustomTextView) discount;
                                    this.addCartView = (CustomTextView) view.findViewById(ResourceIds.tvAddCartOrBuyNow);

                                    CustomButton soldOutButton = (CustomButton) view.findViewById(ResourceIds.tvSoldOutView);
                                }
                            }
                        }
                    }
                }
            }
        }

        public final AppCompatImageView getImageView() {
            return this.imageView;
        }

        public final CustomTextView getAddCartView() {
            return this.addCartView;
        }

        public final CustomTextView getDiscountView() {
            return this.discountView;
        }

        public final RecyclerView getOptionsList() {
            return this.optionsList;
        }

        public final CustomTextView getTitleView() {
            return this.titleView;
        }

        public final CustomTextView getRetailPriceView() {
            return this.retailPriceView;
        }

        public final CustomTextView getSellingPriceView() {
            return this.sellingPriceView;
        }
    }

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
    // Inflates with the parent so the row gets its layout params from it, but with attachToRoot
    // false because RecyclerView attaches rows itself.
    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_live_video_product_item, viewGroup, false);
    Intrinsics.checkExpressionValueIsNotNull(inflate, "v");
    return new ProductViewHolder(inflate);
  }

  // All products when showAllItems is set, otherwise at most maxItems.
  @Override
  public int getItemCount() {
    // For example, with maxItems 3, five products give 3 rows and two products give 2.
    return showAllItems ? this.products.size() : this.maxItems < this.products.size() ? this.maxItems : this.products.size();
  }

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public void onBindViewHolder(ProductViewHolder productViewHolder, int i) {
    Intrinsics.checkParameterIsNotNull(productViewHolder, "holder");

    // Position i indexes products directly. This holds because getItemCount never returns more
    // than products.size().
    productViewHolder.getTitleView().setText(this.products.get(i).getTitle());
    DialogUtils.DialogUtilsCompanion companion = DialogUtils.companion;
    AppCompatImageView imageView = productViewHolder.getImageView();
    ProductImage image = this.products.get(i).getImage();
    // A product without an image, or an image without a source, loads an empty one.
    if (image == null || image.getSrc() == null) image = new ProductImage("");
    if (image != null) {
      String src = image.getSrc();
      if (src != null) {
        // Loads the source through DialogUtils. The source is the empty string when the product
        // has no usable image.
        companion.loadImage(imageView, src, this.context);
        // ORs the flag into the view's existing paint flags, so flags it already has are kept.
        // Setting the flag again on a recycled holder changes nothing.
        productViewHolder.getRetailPriceView().setPaintFlags(productViewHolder.getRetailPriceView().getPaintFlags() | 16);
        // Shows only the first variant's prices. A product with no variants skips bindPricing
        // altogether.
        if (!this.products.get(i).getVariants().isEmpty()) {
          ProductVariant productVariant = this.products.get(i).getVariants().get(0);
          if (productVariant == null) {
            Intrinsics.throwNpe();
            throw null;
          }

          bindPricing(productVariant, productViewHolder);
        }

        // The listener passes position i as it was when the row was bound.
        productViewHolder.getAddCartView().setOnClickListener(new View.OnClickListener() {

          @Override // android.view.View.OnClickListener
          public final void onClick(View view) {
            LiveVideoProductAdapter.this.getOnBuyButtonClick().invoke(i);
          }
        });
        // The white colours are applied only in show-all mode.
        if (this.showAllItems) {
          productViewHolder.getSellingPriceView().setTextColor(ContextCompat.getColor(this.context, R.color.white));
          productViewHolder.getTitleView().setTextColor(ContextCompat.getColor(this.context, R.color.white));
        }
      } else {
        Intrinsics.throwNpe();
        throw null;
      }
    } else {
      Intrinsics.throwNpe();
      throw null;
    }
  }

  private List<ProductsItem> products;
  private Context context;
  /**
   * Caps the number of rows while showAllItems is false.
   */
  private int maxItems;
  private boolean showAllItems;
  private Function1<? super Integer, Unit> onBuyButtonClick;

  public LiveVideoProductAdapter(List<ProductsItem> products, Context mContext, int maxItems, boolean showAllItems, Function1<? super Integer, Unit> onBuyButtonClick) {
    Intrinsics.checkParameterIsNotNull(products, "products");
    Intrinsics.checkParameterIsNotNull(mContext, "mContext");
    Intrinsics.checkParameterIsNotNull(onBuyButtonClick, "onBuyButtonClick");
    this.products = products;
    this.context = mContext;
    this.maxItems = maxItems;
    this.showAllItems = showAllItems;
    this.onBuyButtonClick = onBuyButtonClick;
    new HashMap();
  }
}
