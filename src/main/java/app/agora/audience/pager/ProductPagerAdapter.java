/*
 * Builds one product card per pager position for a live sale and wires its purchase actions.
 * instantiateItem fills in the name, image and prices, locks cards past lastVisiblePosition,
 * attaches a VariantAdapter for option choices, and sets the add-to-cart, buy-now and
 * expand/collapse handlers. When an option is picked, setupOptions writes it onto the Product,
 * then showSelectedOptionsImage, refreshSellingPrice, bindPrices and updateCartButtons re-render
 * that card. Buy-now makes a one-item Order whose checkout URL comes from buildCartUrl and passes
 * it to openCheckout. The Product objects in the shared list are changed in place (quantity,
 * campaign id, selected options, variant fields, prices), and lastSellingPrice and priceMatched
 * are carried between calls.
 */
package app.agora.audience.pager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.config.AppConfig;
import app.config.Order;
import app.config.Product;
import app.config.ProductOption;
import app.config.ProductVariant;
import app.core.resources.cart.CartManager;
import app.core.resources.cart.CartUtils;
import app.ui.adapter.VariantAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.thefringedpineapple.R;
import com.qualaro.integrations.agora.ui.activity.AgoraLiveAudienceActivity;
import com.qualaro.utils.ActivityNavigator;
import com.qualaro.utils.AnalyticsUtils;
import com.qualaro.utils.PriceFormatter;
import com.qualaro.utils.StringUtils;
import com.qualaro.widget.other.FontTextView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The add-to-cart click casts context to AgoraLiveAudienceActivity, so another kind of context
 * throws ClassCastException there; the view-more click does the same cast inside a try that only
 * logs.
 */
public class ProductPagerAdapter extends PagerAdapter {

    /**
     * Built in the constructor from the context and read by CartUtils.isInCart to choose between
     * the add and view-in-cart labels.
     */
    CartManager cartManager;
    /**
     * Replaced on every instantiateItem, so it refers to the last page built, not to the page on
     * screen.
     */
    ViewGroup container;
    String campaignId;
    /**
     * Passed to the activity's addToCart together with the clicked product and its position.
     */
    ProductOption selectedOption = null;
    /**
     * Highest unlocked position: cards at or below it are open, later ones get the blur foreground
     * and coming-soon label; with 2, positions 0 to 2 are open and 3 onward locked, and -1 locks
     * every card.
     */
    int lastVisiblePosition = -1;
    boolean showBuyNow;
    /**
     * Written by refreshSellingPrice with the product's price before variant matching.
     */
    Float lastSellingPrice = 0f;
    /**
     * Cleared at the start of refreshSellingPrice and set again once a variant title matches the
     * selected options.
     */
    boolean priceMatched = true;
    /**
     * When not -1, every other page is built collapsed; the page at this position and all pages
     * under -1 keep the layout's default.
     */
    int expandedPosition = -1;
    private Context context;
    private List<Product> productList;

    /**
     * The list is kept by reference, so the quantity, campaign id and option changes made by this
     * adapter are visible to whoever owns the list.
     */
    public ProductPagerAdapter(Context context, List<Product> productList, int lastVisiblePosition, CartManager cartManager, boolean showBuyNow, String campaignId) {
        this.context = context;
        this.productList = productList;
        this.lastVisiblePosition = lastVisiblePosition;
        this.showBuyNow = showBuyNow;
        this.cartManager = new CartManager(context);
        this.campaignId = campaignId;
    }


    /**
     * Read only in instantiateItem, so pages already built keep their state until the pager
     * creates them again.
     */
    public void setExpandedPosition(int expandedPosition) {
        this.expandedPosition = expandedPosition;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        // Inflated unattached so every binding is done before parent.addView at the end of this
        // method.
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_agora_product_pager_item, parent, false);

        FontTextView productName = container.findViewById(R.id.product_title);
        ImageView productImage = container.findViewById(R.id.product_image);
        FontTextView retailPriceTextView = container.findViewById(R.id.retail_price_text_horrizontal);
        FontTextView sellingTextView = container.findViewById(R.id.selling_text_horrizontal);
        FontTextView discountPriceTextView = container.findViewById(R.id.discount_text_horrizontal);

        CardView cvProductCard = container.findViewById(R.id.cvProductCard);
        LinearLayout llViewMore = container.findViewById(R.id.llViewMore);
        LinearLayout llBuyOrCartView = container.findViewById(R.id.llBuyOrCartView);
        LinearLayout llVarient = container.findViewById(R.id.llVarient);
        ImageView imgViewMore = container.findViewById(R.id.imgViewMore);
        FrameLayout rlParent = container.findViewById(R.id.rlParent);
        RelativeLayout rlProductDetail = container.findViewById(R.id.rlProductDetail);

        FontTextView addToCartButton = container.findViewById(R.id.buy_now_text);
        TextView buyNowButton = container.findViewById(R.id.buy_now_text_direct);
        buyNowButton.setVisibility(View.GONE);
        addToCartButton.setVisibility(View.GONE);

        FontTextView select_option = container.findViewById(R.id.select_option);
        LinearLayout addCartButtonLl = container.findViewById(R.id.buy_now_linear);
        LinearLayout llOutofstock = container.findViewById(R.id.llOutofstock);

        RecyclerView variants_listview = container.findViewById(R.id.variants_listview);
        LinearLayout llVariantView = container.findViewById(R.id.llVariantView);
        TextView tvComingSoon = container.findViewById(R.id.tvComingSoon);

        ImageView imgBlur = container.findViewById(R.id.blurView);
        RelativeLayout rlBlurLayout = container.findViewById(R.id.rlBlurView);

        productName.setText(productList.get(position).getName());
        Product mProduct = productList.get(position);
        // showBuyNow true shows the add-to-cart text and hides the direct buy-now button; false
        // does the reverse.
        if (showBuyNow) {
            buyNowButton.setVisibility(View.GONE);
            addToCartButton.setVisibility(View.VISIBLE);
        } else {
            buyNowButton.setVisibility(View.VISIBLE);
            addToCartButton.setVisibility(View.GONE);
        }

        // Label set from cart membership at bind time using string resources; updateCartButtons
        // later rewrites it with fixed English text.
        if (CartUtils.isInCart(mProduct, cartManager))
            addToCartButton.setText(context.getResources().getString(R.string.view_in_cart_button_title));
        else
            addToCartButton.setText(context.getResources().getString(R.string.add_cart_button_title));

        if (lastVisiblePosition != -1) {
            // Position equal to lastVisiblePosition still counts as open.
            if (position <= lastVisiblePosition) {
                imgBlur.setVisibility(View.GONE);
                tvComingSoon.setVisibility(View.GONE);
            } else {
                rlParent.setEnabled(false);
                rlParent.setClickable(false);
                rlParent.setForeground(ContextCompat.getDrawable(context, R.drawable.blur_product_gradient));
                tvComingSoon.setVisibility(View.VISIBLE);
                llVarient.setVisibility(View.GONE);
            }
        } else {
            // With no unlocked position the blur layout is shown as well as the gradient
            // foreground, unlike the per-position lock above.
            rlParent.setEnabled(false);
            rlParent.setClickable(false);
            rlParent.setForeground(ContextCompat.getDrawable(context, R.drawable.blur_product_gradient));
            tvComingSoon.setVisibility(View.VISIBLE);
            rlBlurLayout.setVisibility(View.VISIBLE);
            llVarient.setVisibility(View.GONE);
        }
        // Only exceptions thrown while building the request are caught; a load failure inside
        // Glide leaves the placeholder.
        try {
            // Image is fit to a 140-unit square via StringUtils.toPixels, centre-cropped, then
            // given 20-pixel rounded corners.
            RequestOptions requestOptions = new
                    RequestOptions().centerCrop().override(StringUtils.toPixels(140.0), StringUtils.toPixels(140.0)).placeholder(StringUtils.getPlaceholderDrawable(context, true)).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform();
            Glide.with(context)
                    .load(productList.get(position).getImageUrl()).transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(productImage);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Selling price is written before the comparison, so it shows even when no discount is
        // shown.
        sellingTextView.setText(PriceFormatter.formatPrice(mProduct.sellingPrice));
        Float r = mProduct.getRetailPrice();
        Float s = mProduct.getSellingPrice();
        // Discount is hidden when prices are equal, retail is zero or retail is below selling;
        // with r = 50 and s = 40 the else branch gives (10 / 50) * 100 = 20.
        if (Objects.equals(r, s) || r == 0 || r < s) {
            retailPriceTextView.setVisibility(View.GONE);
            discountPriceTextView.setVisibility(View.GONE);
        } else {
            retailPriceTextView.setVisibility(View.VISIBLE);
            discountPriceTextView.setVisibility(View.VISIBLE);
            retailPriceTextView.setText(PriceFormatter.formatPrice(r));
            sellingTextView.setText(PriceFormatter.formatPrice(s));
            float discount = ((r - s) / r) * 100;
            if (discount > 0.0f) {
                discountPriceTextView.setText(PriceFormatter.formatDiscount(discount));
            } else {
                retailPriceTextView.setVisibility(View.GONE);
                discountPriceTextView.setVisibility(View.GONE);
            }
        }

        variants_listview.setLayoutManager(new LinearLayoutManager(context));
        // Each page gets its own VariantAdapter bound to the same Product object held in the list.
        VariantAdapter variantAdapter = new VariantAdapter(context, productList.get(position), false, new JSONObject(), "LiveSale");
        variants_listview.setAdapter(variantAdapter);
        variantAdapter.notifyDataSetChanged();

        // Every bind resets the shared product's quantity to 1 and stamps the campaign id;
        // buildCartUrl and the quantity-break title both read this quantity.
        productList.get(position).setQuantity(1);
        productList.get(position).setCampaignId(campaignId);
        // Registers the option listener that keeps prices, image and buttons of this page in step
        // with selections.
        setupOptions(productList.get(position), variantAdapter, addToCartButton, llOutofstock, addCartButtonLl, retailPriceTextView, discountPriceTextView, sellingTextView, productImage);

        // Lets the variants list size to its content inside the card instead of scrolling on its
        // own.
        if (Build.VERSION.SDK_INT >= 21) {
            variants_listview.setNestedScrollingEnabled(false);
        }

        // The product is read from the list at click time, with this page's position passed back
        // to the activity.
        addToCartButton.setOnClickListener(v -> ((AgoraLiveAudienceActivity) context).addToCart(productList.get(position),selectedOption, position));

        // Direct purchase of this single product, bypassing the cart.
        buyNowButton.setOnClickListener(cv -> {
            AppConfig.IS_LIVE_VIDEO_SALE = true;
            ArrayList<Product> selectedProducts = new ArrayList<>();
            selectedProducts.add(mProduct);
            String cartUrl = buildCartUrl(selectedProducts);
            // The order total is the product's selling price alone, and its checkout URL holds the
            // decoded variant id and quantity.
            Order mOrder = new Order();
            mOrder.setOrderedItems(selectedProducts);
            mOrder.setTotalPrice(mProduct.sellingPrice);
            mOrder.setCampaignID(mProduct.campaignId);
            mOrder.shopifyWebCheckoutURL = buildCartUrl(selectedProducts);
            // The order id is random, not taken from any server response.
            mOrder.generateRandomOrderID();
            openCheckout(mOrder);
        });
        int total_variantSize = productList.get(position).options.size();

        // Products without options decide stock here; products with options leave it to
        // updateCartButtons after a selection.
        if (total_variantSize == 0) {
            llVariantView.setVisibility(View.GONE);
            if (productList.get(position).getAvailableQuantity() <= 0) {
                llOutofstock.setVisibility(View.VISIBLE);
                addCartButtonLl.setVisibility(View.GONE);
            } else {
                addCartButtonLl.setVisibility(View.VISIBLE);
            }
        }
        // Color.parseColor throws IllegalArgumentException if the configured colour string cannot
        // be parsed.
        discountPriceTextView.setTextColor(Color.parseColor(AppConfig.DISCOUNT_TEXT_COLOR));

        // The strike-through flag is OR-ed in so other paint flags stay set.
        retailPriceTextView.setPaintFlags(retailPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Collapses every page except the expanded one, with the up arrow marking the collapsed
        // state.
        if (expandedPosition != -1 && expandedPosition != position) {
            imgViewMore.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);

            llVarient.setVisibility(View.GONE);
            llBuyOrCartView.setVisibility(View.GONE);
        }

        llViewMore.setOnClickListener(v -> {
            try {
                // isShown is false if the view or any ancestor is hidden, so either section
                // showing counts as expanded.
                if (llVarient.isShown() || llBuyOrCartView.isShown()) {
                    imgViewMore.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    llVarient.setVisibility(View.GONE);
                    llBuyOrCartView.setVisibility(View.GONE);
                } else {
                    imgViewMore.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    llVarient.setVisibility(View.VISIBLE);
                    llBuyOrCartView.setVisibility(View.VISIBLE);

                    ((AgoraLiveAudienceActivity) context).onProductExpanded(position, false, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        variantAdapter.notifyDataSetChanged();
        // Added here and returned, matching the identity check in isViewFromObject.
        parent.addView(container);
        return container;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem returned as the key.
        container.removeView((View) object);
    }

    // Decodes a base64 variant id and keeps the part after "/ProductVariant/".
    private String extractVariantId(String encodedString) {
        // The marker text is split out, so a decoded "x/ProductVariant/123" gives "123"; if the
        // marker ends the text, the split leaves one part, parts[1] throws, and the catch returns
        // the input unchanged, as it does for text lacking the marker or failing to decode.
        try {
            byte[] decodedBytes = Base64.decode(encodedString, Base64.DEFAULT);
            String decodedString = new String(decodedBytes, StandardCharsets.UTF_8);
            if (decodedString.contains("ProductVariant")) {
                String[] parts = decodedString.split("/ProductVariant/");
                return parts[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedString;

    }

    private String buildCartUrl(List<Product> items) {
        StringBuilder cartUrl = new StringBuilder();
        cartUrl.append("https://" + AppConfig.SHOPIFY_DOMAIN + "/cart/");
        for (Product product : items) {
            cartUrl.append(extractVariantId(product.optionString) + ":" + product.quantity + ",");
        }
        cartUrl.append("?");

        if (AppConfig.SHOPIFY_STOREFRONT_ACCESSTOKEN != null && AppConfig.SHOPIFY_STOREFRONT_ACCESSTOKEN.length() > 0) {
            cartUrl.append("&" + "access_token=" + AppConfig.SHOPIFY_STOREFRONT_ACCESSTOKEN);
        }

        return cartUrl.toString();
    }

    /**
     * The selection listener is set only when options exist and the platform is "Shopify";
     * otherwise the variant list is only refreshed.
     */
    private void setupOptions(Product mProduct, VariantAdapter mVariantAdapter, FontTextView addToCartButton, LinearLayout llOutofstock, LinearLayout addCartButtonLl,
                              FontTextView retailPriceTextView, FontTextView discountPriceTextView, FontTextView sellingTextView, ImageView productImage) {
        if (mProduct.getOptions() != null) {
            if (AppConfig.STORE_PLATFORM.equals("Shopify")) {
                mVariantAdapter.setOnOptionSelectedListener((option, optionValue, position, isChecked) -> {
                    if (option != null && optionValue != null) {
                        try {
                            // Here position is the option's index in the product's option list,
                            // not the pager position.
                            mProduct.getOptions().get(position).setSelectedOptionValue(optionValue);

                            // Custom options are kept as JSON attributes keyed by option name:
                            // checkboxes store the checked flag, other types store the chosen
                            // value's name.
                            if (option.isCustomOption()) {
                                if (mProduct.customAttributes == null) {
                                    mProduct.customAttributes = new JSONObject();
                                }

                                if (option.getType().equalsIgnoreCase("checkbox")) {
                                    mProduct.customAttributes.put(option.getName(), isChecked);
                                } else {
                                    mProduct.customAttributes.put(option.getName(), optionValue.getName());
                                    // Only non-checkbox custom options refresh the buttons.
                                    updateCartButtons(mProduct, addToCartButton, llOutofstock, addCartButtonLl);
                                }
                                if (optionValue.getHiddenProduct() != null) {
                                    JSONArray hiddenProductsArray = new JSONArray();

                                    // Existing hidden-product entries are reused so several
                                    // selections add to one array.
                                    if (mProduct.customAttributes.has("vjr_hidden_products")) {
                                        hiddenProductsArray = mProduct.customAttributes.getJSONArray("vjr_hidden_products");
                                    }

                                    final Product hiddenProduct = optionValue.getHiddenProduct();
                                    JSONObject hProductJson = new JSONObject();
                                    hProductJson.put("product_id", hiddenProduct.productID);
                                    hProductJson.put("option_string", hiddenProduct.optionString);
                                    hProductJson.put("option_value", hiddenProduct.optionTitle);
                                    // Price is stored as its string form through concatenation
                                    // with an empty string.
                                    hProductJson.put("price", hiddenProduct.sellingPrice + "");

                                    // The entry is skipped when one already holds the same
                                    // product id and option string.
                                    if (!Product.hasHiddenProduct(hiddenProductsArray, hiddenProduct))
                                        hiddenProductsArray.put(hProductJson);

                                    mProduct.customAttributes.put("vjr_hidden_products", hiddenProductsArray);
                                }
                            } else {
                                // Regular options copy the value's stock flag, then may switch the
                                // variant image, then refresh buttons and prices.
                                mProduct.setIsStockAvailable(optionValue.isStockAvailable());
                                if (mProduct.getOptions() != null) {

                                    if (mProduct.getOptions().size() > 0) {
                                        showSelectedOptionsImage(mProduct, productImage);
                                    }

                                } else {
                                    mProduct.setOptionString("");
                                    mProduct.setOptionTitle("");
                                }
                                updateCartButtons(mProduct, addToCartButton, llOutofstock, addCartButtonLl);

                                // refreshSellingPrice must run before bindPrices, since it writes
                                // the variant's prices that bindPrices displays.
                                refreshSellingPrice(mProduct, addToCartButton, llOutofstock, addCartButtonLl);
                                bindPrices(mProduct, retailPriceTextView, discountPriceTextView, sellingTextView);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null option or value clears the title and the selection at that option
                        // index.
                        mProduct.setOptionTitle("");
                        mProduct.getOptions().get(position).setSelectedOptionValue(null);
                    }
                });
            }
            mVariantAdapter.notifyDataSetChanged();
        }
    }

    private void showSelectedOptionsImage(Product mProduct, ImageView productImage) {
        // Title is built only once every option has a value; custom options are skipped.
        if (mProduct.isAllOptionsSelected()) {
            String selectedVariantsTitle = "";
            for (ProductOption option : mProduct.getOptions()) {
                if (option.isCustomOption())
                    continue;

                String variantTitle = option.getSelectedOptionValue().getName();
                // With quantity breaks on and quantity 2, a value "Red" becomes "Red 2+".
                if (AppConfig.quantityBreaksEnabled && mProduct.quantity > 1)
                    variantTitle += " " + mProduct.quantity + "+";

                selectedVariantsTitle += " " + variantTitle + " /";
            }

            if (selectedVariantsTitle.length() > 0 && AppConfig.STORE_PLATFORM.equals("Shopify")) {
                // " Red / Large /" is cut by substring(1, length - 2) to "Red / Large" and trimmed
                // before matching variant titles; an empty title, as when all options are custom,
                // skips the lookup.
                applyVariantImage(selectedVariantsTitle.substring(1, selectedVariantsTitle.length() - 2).trim(), mProduct, productImage);
            }
        }
    }

    /**
     * Uses the same rules as the price block in instantiateItem, then writes the selling price
     * again at the end whatever branch ran.
     */
    private void bindPrices(Product product, FontTextView retailPriceTextView, FontTextView discountPriceTextView, FontTextView sellingTextView) {
        try {
            Float r = product.getRetailPrice();
            Float s = product.getSellingPrice();
            if (r == s || r == 0 || r < s) {
                retailPriceTextView.setVisibility(View.GONE);
                discountPriceTextView.setVisibility(View.GONE);
            } else {
                retailPriceTextView.setVisibility(View.VISIBLE);
                discountPriceTextView.setVisibility(View.VISIBLE);
                retailPriceTextView.setText(PriceFormatter.formatPrice(r));
                sellingTextView.setText(PriceFormatter.formatPrice(s));
                float discount = ((r - s) / r) * 100;
                if (discount > 0.0f) {
                    discountPriceTextView.setText(PriceFormatter.formatDiscount(discount));
                } else {
                    retailPriceTextView.setVisibility(View.GONE);
                    discountPriceTextView.setVisibility(View.GONE);
                }
            }
            sellingTextView.setText(PriceFormatter.formatPrice(s));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first variant whose title matches case-insensitively has its id, title, stock, quantity,
     * sku, barcode and message copied onto the product; a later image load happens only if one of
     * the extra images has the variant's image id.
     */
    private void applyVariantImage(String v, Product mProduct, ImageView productImage) {
        Log.d("Print the String---> ", v);
        for (ProductVariant variant : mProduct.getVariants()) {
            if (variant.getVariantTitle().toLowerCase().equalsIgnoreCase(v.toLowerCase())) {
                mProduct.optionString = variant.variantId;
                mProduct.optionTitle = v;
                mProduct.isStockAvailable = variant.isStockAvailable();
                mProduct.availableQuantity = variant.availableQuantity;
                mProduct.sku = variant.sku;
                mProduct.barcode = variant.barcode;
                mProduct.variantBasedMessage = variant.variantBasedMessage;

                try {
                    // If no extra image matches, the product fields are still updated but the
                    // shown image stays as it was.
                    if (mProduct.getExtraImages().size() > 0) {
                        for (Product.ProductImage pImage : mProduct.getExtraImages()) {
                            if (variant.imageId.equals(pImage.imageId)) {
                                RequestOptions requestOptions = new
                                        RequestOptions().centerCrop().override(StringUtils.toPixels(140.0), StringUtils.toPixels(140.0)).placeholder(StringUtils.getPlaceholderDrawable(context, true)).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform();
                                Glide.with(context)
                                        .load(pImage.url).transition(DrawableTransitionOptions.withCrossFade())
                                        .apply(requestOptions).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(productImage);

                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * Records the current price in lastSellingPrice, then replaces selling and retail prices with
     * those of the variant whose title matches the selected options.
     */
    private void refreshSellingPrice(Product mProduct, FontTextView addToCartButton, LinearLayout llOutofstock, LinearLayout addCartButtonLl) {
        try {
            lastSellingPrice = mProduct.getSellingPrice();
            priceMatched = false;
            mProduct.setSellingPrice(lastSellingPrice);
            String selectedVariantsTitle = "";

            if (mProduct.isAllOptionsSelected()) {

                for (ProductOption option : mProduct.getOptions()) {
                    if (option.isCustomOption())
                        continue;

                    String variantTitle = option.getSelectedOptionValue().getName();
                    if (AppConfig.quantityBreaksEnabled && mProduct.quantity > 1)
                        variantTitle += " " + mProduct.quantity + "+";

                    selectedVariantsTitle += " " + variantTitle + " /";
                }

                // Same title trimming as showSelectedOptionsImage but without trim(), so "Red /
                // Large" is compared as is.
                selectedVariantsTitle = selectedVariantsTitle.substring(1, selectedVariantsTitle.length() - 2);
            }
            // When not every option is selected the title stays empty, and it is compared against
            // variant titles as that empty string.
            for (ProductVariant variant : mProduct.getVariants()) {
                if (variant.getVariantTitle().equalsIgnoreCase(selectedVariantsTitle)) {
                    priceMatched = true;
                    updateCartButtons(mProduct, addToCartButton, llOutofstock, addCartButtonLl);
                    mProduct.setSellingPrice(variant.getSellingPrice());
                    mProduct.setRetailPrice(variant.getRetailPrice());
                    break;
                }
            }

            // A complete selection with no matching variant still refreshes the buttons while
            // keeping the previous prices.
            if (selectedVariantsTitle.length() > 0 && !priceMatched) {
                updateCartButtons(mProduct, addToCartButton, llOutofstock, addCartButtonLl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from an in-stock state and switches to out-of-stock only when the stock check finds
     * zero or less.
     */
    private void updateCartButtons(Product mProduct, FontTextView addToCartButton, LinearLayout llOutofstock, LinearLayout addCartButtonLl) {
        addCartButtonLl.setVisibility(View.VISIBLE);
        llOutofstock.setVisibility(View.GONE);

        if (mProduct.isHasOptions()) {
            for (int i = 0; i < mProduct.variants.size(); i++) {
                // The variant is found by the product's optionTitle, which applyVariantImage sets,
                // so a stale title checks the previous variant's stock.
                if (mProduct.variants.get(i).variantTitle.equalsIgnoreCase(mProduct.optionTitle)) {
                    if (mProduct.variants.get(i).getAvailableQuantity() <= 0) {
                        llOutofstock.setVisibility(View.VISIBLE);
                        addCartButtonLl.setVisibility(View.GONE);
                        break;
                    }
                }
            }

        } else {
            if (mProduct.getAvailableQuantity() <= 0) {
                llOutofstock.setVisibility(View.VISIBLE);
                addCartButtonLl.setVisibility(View.GONE);
            }
        }


        // These fixed English labels replace the resource strings set in instantiateItem.
        if (CartUtils.isInCart(mProduct, cartManager))
            addToCartButton.setText("View in cart");
        else
            addToCartButton.setText("Add to cart");
    }

    private void openCheckout(Order order) {
        try {
            // The order is stored in AppConfig before tracking and navigation; any exception is
            // only logged, so the click may then have no visible result.
            AppConfig.setCurrentOrder(order);
            AnalyticsUtils.trackOrder(order, 1, context);
            ActivityNavigator.startCheckout(order, context, true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
