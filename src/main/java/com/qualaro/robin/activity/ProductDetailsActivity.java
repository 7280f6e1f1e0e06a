/*
 * Fetches one product by handle or id, then show() fills the page and adds a spinner for each
 * option. Option choices and quantity changes run selectVariant, which finds the variant by title
 * and copies its id, prices, stock and sku onto the shared product, then showPriceAndStock redraws
 * the page. Reviews load a page at a time, counted in reviewPage, and questions come through a
 * view model. When subscriptions are enabled, a SolnoMexController reports changes through
 * onUpdate and updateSubscriptionAttributes. cartLine copies the product as it stands for the cart
 * and for checkout. The quantity, cart, buy and ask handlers do nothing until the product has
 * arrived.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.config.AutoLoginResult;
import app.config.OptionValue;
import app.config.Order;
import app.config.Product;
import app.config.ProductOption;
import app.config.ProductReview;
import app.config.ProductVariant;
import app.config.QuantityBreak;
import app.core.resources.cart.CartManager;
import app.core.resources.cart.CartUtils;
import app.network.ApiCallback;
import app.network.StoreApi;
import app.pickup.PickupApi;
import app.solnomex.QuantityBreaks;
import app.solnomex.SolnoMexController;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.auth.QuestionViewModel;
import com.qualaro.robin.kotlin.data.model.request.AskQuestionRequest;
import com.qualaro.robin.kotlin.factory.ProductDetailFactory;
import com.qualaro.robin.kotlin.questions.adapter.QuestionsAdapter;
import com.qualaro.utils.ActivityNavigator;
import com.qualaro.utils.ImageLoader;
import com.qualaro.utils.Localization;
import com.qualaro.utils.PriceFormatter;
import com.qualaro.utils.StringUtils;
import com.thefringedpineapple.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * A product, by the "product_id" or the "product_handle" extra: its image, price and stock, its
 * options, which pick the variant, the quantity and its breaks, the way into the cart, and the
 * shoppers' questions.
 */
public class ProductDetailsActivity extends LocalizationActivity implements SolnoMexController.RefreshListener {
    /**
     * Null until the fetch succeeds; after that, this one object holds the chosen options,
     * variant, quantity and price that the whole page reads and changes.
     */
    private Product product;
    private QuestionViewModel questions;
    /**
     * Stays null unless subscriptions are enabled and the product has been shown; a new controller
     * replaces it whenever the variant changes.
     */
    private SolnoMexController subscriptions;
    /** The subscription chosen on this page, as cart attributes; null for a one-time purchase. */
    private JSONObject subscriptionAttributes;
    /**
     * Counts the review pages loaded so far; the next request asks for page reviewPage + 1.
     */
    private int reviewPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        String handle = getIntent().getStringExtra("product_handle");
        // A handle wins over an id: with a "product_handle" extra the lookup is by handle,
        // otherwise by the "product_id" extra.
        String type = handle != null ? "product_handle" : "product_id";
        StoreApi.fetchProduct(type, handle != null ? handle : getIntent().getStringExtra("product_id"), new ApiCallback<Product>() {
            @Override
            public void onSuccess(Product fetched) {
                show(fetched);
            }

            @Override
            public void onError(String error) {
                StringUtils.showMessage(ProductDetailsActivity.this, error);
            }
        });
        // The listeners are attached before the product arrives, which is why the quantity, cart
        // and buy handlers first check for a null product.
        findViewById(R.id.quantity_minus).setOnClickListener(v -> changeQuantity(-1));
        findViewById(R.id.quantity_plus).setOnClickListener(v -> changeQuantity(1));
        findViewById(R.id.add_to_cart_button).setOnClickListener(v -> addToCart());
        findViewById(R.id.buy_now_button).setOnClickListener(v -> buyNow());
        questions = new ViewModelProvider(this, new ProductDetailFactory(this)).get(QuestionViewModel.class);
        ((RecyclerView) findViewById(R.id.questions_list)).setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.ask_button).setOnClickListener(v -> askQuestion());
        findViewById(R.id.more_reviews_button).setOnClickListener(v -> loadMoreReviews());
        findViewById(R.id.view_cart_button).setOnClickListener(v -> startActivity(new Intent(this, CartActivity.class)));
        TextView retail = findViewById(R.id.product_retail_price);
        // The strike-through is set once here; showPriceAndStock only changes the text, leaving it
        // empty when there is no discount.
        retail.setPaintFlags(retail.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void loadQuestions() {
        // A failed fetch is ignored and the questions already shown stay.
        questions.fetchProduct(product.productID, answer -> {
            ((RecyclerView) findViewById(R.id.questions_list)).setAdapter(new QuestionsAdapter(new ArrayList<>(answer.getData()), this));
            return Unit.INSTANCE;
        }, error -> Unit.INSTANCE);
    }

    /**
     * The product's average rating and number of reviews, and the first page of its reviews.
     */
    private void loadReviews() {
        StoreApi.fetchProductReviews(product.productID, new ApiCallback<Product>() {
            @Override
            public void onSuccess(Product rated) {
                // A null result leaves the summary and the reviews already listed as they are.
                if (rated == null) {
                    return;
                }
                ((TextView) findViewById(R.id.reviews_summary)).setText(getString(R.string.reviews_summary_text,
                        rated.getAverageRating(), rated.getReviewCount()));
                ((LinearLayout) findViewById(R.id.reviews_list)).removeAllViews();
                // The page counter is reset before loadMoreReviews, so after a new summary the
                // list starts again from page 1.
                reviewPage = 0;
                loadMoreReviews();
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * The next page of reviews below those shown; the button stays while more are to come.
     */
    private void loadMoreReviews() {
        PickupApi.fetchReviews(new ApiCallback<Product>() {
            @Override
            public void onSuccess(Product page) {
                // The counter moves on only after a page has arrived, so a failed page is asked
                // for again on the next tap.
                reviewPage++;
                LinearLayout list = findViewById(R.id.reviews_list);
                for (ProductReview review : page.getReviews()) {
                    TextView row = new TextView(ProductDetailsActivity.this);
                    row.setText(getString(R.string.review_text, review.getReviewTitle(), review.getCustomerName(), review.getReviewContent()));
                    list.addView(row);
                }
                // The button stays while fewer rows are listed than the product's total reviews;
                // because pages are appended, 10 rows of 23 keeps it visible and 23 of 23 hides
                // it.
                findViewById(R.id.more_reviews_button).setVisibility(list.getChildCount() < page.getReviewCount() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String error) {
            }
        }, product.productID, reviewPage + 1);
    }

    private void askQuestion() {
        EditText field = findViewById(R.id.question_field);
        String question = field.getText().toString().trim();
        // A blank or whitespace-only question is not sent.
        if (product == null || question.isEmpty()) {
            return;
        }
        // A signed-out user posts the question with an empty email.
        String email = AutoLoginResult.getCurrentUser() == null ? "" : AutoLoginResult.getCurrentUser().email;
        questions.postQuestion(new AskQuestionRequest(AppConfig.APP_ID, product.productID, question, email), body -> {
            // The field is cleared and the questions reloaded only after the post succeeds; on
            // failure the typed text stays.
            field.setText("");
            loadQuestions();
            return Unit.INSTANCE;
        }, error -> {
            StringUtils.showMessage(this, error.getMessage());
            return Unit.INSTANCE;
        });
    }

    private void show(Product fetched) {
        // The product is stored first because every helper called below reads it from the field.
        product = fetched;
        StringUtils.setActionBarTitle(this, product.getName());
        ((TextView) findViewById(R.id.product_title)).setText(product.getName());
        ((TextView) findViewById(R.id.product_description)).setText(StringUtils.decodeHtml(product.getDescription()));
        // With no image URL the image view keeps whatever the layout gives it.
        if (product.getImageUrl() != null && !product.getImageUrl().isEmpty()) {
            ImageLoader.with(this).load(product.getImageUrl()).placeholder(StringUtils.getImagePlaceholder()).into((ImageView) findViewById(R.id.product_image));
        }
        LinearLayout options = findViewById(R.id.options_container);
        for (ProductOption option : product.getOptions()) {
            List<String> names = new ArrayList<>();
            for (OptionValue value : option.getOptionValues()) {
                names.add(value.getName());
            }
            // One dialog-style spinner per option, added in the order the product lists its
            // options.
            Spinner spinner = new Spinner(this, Spinner.MODE_DIALOG);
            spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
            spinner.setSelection(option.getOptionValues().indexOf(option.getSelectedOptionValue()));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen value is written onto the option itself, which selectVariant then
                    // reads through the product. Android also reports the first selection after
                    // layout, so selectVariant runs once without any user choice.
                    option.setSelectedOptionValue(option.getOptionValues().get(position));
                    selectVariant();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            options.addView(spinner);
        }
        // The first prices shown are the fetched product's own, before any variant has been
        // matched.
        showPriceAndStock();
        loadReviews();
        loadQuestions();
        if (AppConfig.solnoMexEnabled) {
            // The subscription offer is built only when the store turns the feature on; otherwise
            // subscriptions stays null and the cart line keeps its plain price.
            offerSubscriptions();
        }
    }

    /**
     * The subscription offer of the product's current variant.
     */
    private void offerSubscriptions() {
        // This activity is passed as both the context and the page the controller serves.
        subscriptions = new SolnoMexController(this, this, product);
        // Setting refreshListener is what routes the controller's changes to onUpdate.
        subscriptions.refreshListener = this;
    }

    /**
     * The purchase type or a subscription setting changed: the attributes are asked for again
     * (none come for a one-time purchase).
     */
    @Override
    public void onUpdate() {
        // The old attributes are cleared first, so the normal selling price shows unless
        // updateSubscriptionAttributes supplies new ones.
        subscriptionAttributes = null;
        subscriptions.sendDataToProductDetails();
        showPriceAndStock();
    }

    /**
     * The controller's way back into the page: the attributes are kept and the price is redrawn
     * from their "discounted_price".
     */
    public void updateSubscriptionAttributes(JSONObject attributes) {
        subscriptionAttributes = attributes;
        showPriceAndStock();
    }

    /**
     * The variant whose title is the chosen option values, "Large / Red", becomes the product's;
     * with quantity breaks, that of the break the quantity reaches, "Large 6+ / Red 6+". With no
     * such variant the product is out of stock. A new variant gets its own subscription offer.
     */
    private void selectVariant() {
        if (AppConfig.quantityBreaksEnabled) {
            // The breaks are rebuilt on every call, before the variant title is formed for the
            // current quantity.
            product.setDiscountArrayList(QuantityBreaks.buildDiscounts(product));
        }
        String title = QuantityBreaks.variantTitle(product, product.getQuantity());
        // The previous variant id is kept so that a new subscription offer is built only when the
        // variant really changes.
        String previous = product.optionString;
        // Stock is cleared first, so a title that matches no variant leaves the product out of
        // stock.
        product.isStockAvailable = false;
        for (ProductVariant variant : product.getVariants()) {
            // Titles match case-insensitively, and the loop does not stop at a match, so when
            // several variants match, the last one is used.
            if (variant.getVariantTitle().equalsIgnoreCase(title)) {
                product.optionString = variant.variantId;
                product.optionTitle = variant.getVariantTitle();
                product.setSellingPrice(variant.getSellingPrice());
                product.setRetailPrice(variant.getRetailPrice());
                product.isStockAvailable = variant.isStockAvailable();
                product.setAvailableQuantity(variant.getAvailableQuantity());
                product.sku = variant.sku;
            }
        }
        // Objects.equals also handles a null previous id, so a first match counts as a change.
        if (subscriptions != null && !Objects.equals(previous, product.optionString)) {
            offerSubscriptions();
        }
        showPriceAndStock();
    }

    private void showPriceAndStock() {
        ((TextView) findViewById(R.id.product_price)).setText(subscriptionAttributes == null ? PriceFormatter.formatPrice(product.getSellingPrice())
                : getString(R.string.subscription_price_text, subscriptionAttributes.optString("discounted_price")));
        TextView retail = findViewById(R.id.product_retail_price);
        // The retail price shows only when it is above the selling price: retail 20.00 and selling
        // 15.00 shows 20.00 struck through, while equal prices or a null retail price leave it
        // empty.
        boolean discounted = product.getRetailPrice() != null && product.getRetailPrice() > product.getSellingPrice();
        retail.setText(discounted ? PriceFormatter.formatPrice(product.getRetailPrice()) : "");
        ((TextView) findViewById(R.id.product_stock)).setText(product.isStockAvailable ? R.string.in_stock_text : R.string.out_of_stock_text);
        ((TextView) findViewById(R.id.quantity_text)).setText(String.valueOf(product.getQuantity()));
        // One line per break, joined with newlines and trimmed to drop the last one; with breaks
        // off the view is emptied.
        StringBuilder breaks = new StringBuilder();
        if (AppConfig.quantityBreaksEnabled) {
            for (QuantityBreak step : product.getDiscountArrayList()) {
                breaks.append(getString(R.string.quantity_break_text, step.getDiscountQuantity(), PriceFormatter.formatPrice(step.getDiscountPrice()))).append('\n');
            }
        }
        ((TextView) findViewById(R.id.quantity_breaks)).setText(breaks.toString().trim());
    }

    /**
     * One more or one fewer, from 1 up to the stock of the variant sold at that quantity.
     */
    private void changeQuantity(int change) {
        // The quantity never goes below 1: a minus tap at 1 returns at once.
        if (product == null || product.getQuantity() + change < 1) {
            return;
        }
        product.setQuantity(product.getQuantity() + change);
        // With variants, a new quantity can change which variant applies under quantity breaks, so
        // the variant is matched again instead of only redrawing.
        if (product.getVariants().isEmpty()) {
            showPriceAndStock();
        } else {
            selectVariant();
        }
        // An increase past the matched variant's stock is undone by calling again with the
        // opposite change: with 5 available, a plus from 5 goes to 6, then back to 5. The decrease
        // in that second call skips this check because its change is negative.
        if (change > 0 && product.getQuantity() > product.getAvailableQuantity()) {
            changeQuantity(-change);
        }
    }

    private void addToCart() {
        if (product == null) {
            return;
        }
        // The session cart's items and a copy of the product go to CartUtils; a false result is
        // reported with the out-of-stock message.
        boolean added = CartUtils.addToCart(cartLine(), MyApplicationKt.application.getSession().getCart().getItems(), this);
        StringUtils.showMessage(this, getString(added ? R.string.added_to_cart_message : R.string.out_of_stock_text));
    }

    /**
     * This product alone straight into checkout: the recurring checkout when the subscription
     * chosen asks for it, else the store's checkout.
     */
    private void buyNow() {
        if (product == null) {
            return;
        }
        Product line = cartLine();
        // The recurring checkout is used only when a subscription controller exists and reports a
        // recurring selection; otherwise the store's checkout is used below.
        if (subscriptions != null && subscriptions.hasRecurringSelection()) {
            subscriptions.openRecurringCheckout(line);
            return;
        }
        Order order = new Order();
        // The order holds just this line in a mutable list, and its total is worked out before
        // checkout starts.
        order.setOrderedItems(new ArrayList<>(Collections.singletonList(line)));
        order.calculateCartTotal();
        ActivityNavigator.startCheckout(order, this, false);
    }

    /**
     * The product as it now stands, on its own, with the subscription chosen and its price, so
     * that later choices on this page leave the cart line as it was added.
     */
    private Product cartLine() {
        // The cart gets a copy, so later option or quantity changes on this page do not alter the
        // line already added.
        Product line = CartManager.copyOf(product);
        if (subscriptions != null) {
            // The attributes' "_ro_unformatted_price" is read in hundredths: 1299 becomes 12.99. A
            // missing key gives NaN, which fails the test below, so the copy keeps its own selling
            // price.
            double subscribed = subscriptions.addCustomAttributes(line).optDouble("_ro_unformatted_price") / 100;
            if (subscribed > 0) {
                line.sellingPrice = (float) subscribed;
            }
        }
        return line;
    }
}
