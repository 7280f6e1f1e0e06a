package com.qualaro.robin.activity;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

/**
 * The cart. For now it holds the delivery settings that StoreApi's delivery-area lookup shares
 * with it: the country to look areas up in, and the checkout attribute the chosen area goes under.
 */
public class CartActivity extends LocalizationActivity {
    public static String deliveryCountry = "";
    public static String checkoutAttributeKey = "";
}
