/*
 * Shows the products of a live-video cart in a RecyclerView, one row per Product with its name,
 * option title, image, prices and a delete icon. Assigning items replaces the whole list and
 * redraws every row. Each bind fills the row's views and formats prices through bindPrices. It
 * also attaches a delete handler that fades the row out on the main thread, waits, and then passes
 * the product to onDeleteProduct. The adapter never changes items itself, so removing the product
 * is left to that callback. With dark theme on, text colours are set to white at bind time.
 */
package com.qualaro.robin.kotlin.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.config.Product
import app.resources.ResourceIds
import com.facebook.FacebookSdk
import com.thefringedpineapple.R
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import com.qualaro.robin.kotlin.util.DialogUtils
import com.qualaro.utils.PriceFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LiveVideoCartAdapter(private val context: Context, darkTheme: Boolean, val onDeleteProduct: (Product) -> Unit) :
    RecyclerView.Adapter<LiveVideoCartAdapter.CartViewHolder>() {
    /**
     * Setting a new list calls notifyDataSetChanged, so every visible row rebinds; the old and new
     * lists are not compared item by item.
     */
    var items: List<Product> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var darkTheme = false

    /**
     * Row views are looked up once for each inflated layout. The requireViewById calls throw if
     * the layout lacks the id, while the delete container comes from findViewById and may be null.
     */
    class CartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var productImage: AppCompatImageView =
            itemView.requireViewById(ResourceIds.imgLiveVideoCartProduct)
        var productName: CustomTextView =
            itemView.requireViewById(ResourceIds.tvLiveVideoCartProductName)
        var sellingPrice: CustomTextView =
            itemView.requireViewById(ResourceIds.tvLiveVideoCartSellingPrice)
        var retailPrice: CustomTextView =
            itemView.requireViewById(ResourceIds.tvLiveVideoCartRetailPrice)
        var discount: CustomTextView = itemView.requireViewById(ResourceIds.tvLiveVideoCartDiscount)
        var deleteIcon: AppCompatImageView =
            itemView.requireViewById(ResourceIds.imgLiveVideoCartDelete)
        var optionTitle: CustomTextView = itemView.requireViewById(ResourceIds.tvOptionTitle)
        var deleteContainer: ConstraintLayout? = itemView.findViewById(ResourceIds.clDelete)
    }

    init {
        this.darkTheme = darkTheme
    }

    /**
     * Shows the retail price and the discount only when the retail price is nonzero and above the
     * selling price. For example, retail 50 and selling 40 give (50 - 40) / 50 * 100 = 20 percent.
     * Retail 40 with selling 50, equal prices or a null retail price hide both views.
     */
    private fun bindPrices(product: Product, holder: CartViewHolder) {
        // A null sellingPrice counts as 0, and a null retailPrice as no retail price.
        try {
            val sellingPrice: Float = product.sellingPrice ?: 0f
            val retailPrice: Float = product.retailPrice ?: 0f
            if (retailPrice != sellingPrice && retailPrice != 0f && !(retailPrice < sellingPrice)) {
                holder.retailPrice.visibility = View.VISIBLE
                holder.discount.visibility = View.VISIBLE
                holder.retailPrice.text = PriceFormatter.formatPrice(retailPrice)
                holder.sellingPrice.text = PriceFormatter.formatPrice(sellingPrice)
                val percent = (retailPrice - sellingPrice) / retailPrice * 100
                // A negative retail price can pass the test above. Retail -10 and selling -20 give
                // a percent of (-10 + 20) / -10 * 100 = -100, so both views are hidden again.
                if (percent > 0) {
                    holder.discount.text = PriceFormatter.formatDiscount(percent)
                } else {
                    holder.retailPrice.visibility = View.GONE
                    holder.discount.visibility = View.GONE
                }
            } else {
                holder.retailPrice.visibility = View.GONE
                holder.discount.visibility = View.GONE
            }
            // The selling price is always written, whichever branch ran.
            holder.sellingPrice.text = PriceFormatter.formatPrice(sellingPrice)
        } catch (e: Exception) {
            // A formatting error is only printed, and the row keeps whatever text and visibility
            // were set before the failure.
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        holder.productName.text = items[position].name
        holder.optionTitle.text = items[position].optionTitle

        val imageUrl = items[position].imageUrl
        DialogUtils.companion.loadPlainImage(holder.productImage, imageUrl, context)

        //Delete Product from cart
        holder.deleteIcon.setOnClickListener {
            // The row's product when tapped, so a change of the list during the delay removes
            // this product and no other.
            val product = items.getOrNull(holder.adapterPosition) ?: return@setOnClickListener
            // A new scope on the main dispatcher is created for each tap, because the animation
            // touches views.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    // start animation
                    val fadeOut = AnimationUtils.loadAnimation(
                        FacebookSdk.getApplicationContext(),
                        R.anim.fade_out
                    )
                    // Any failure in this block, including a layout with no delete container,
                    // returns before onDeleteProduct, so the product stays in the cart.
                    holder.deleteContainer!!.startAnimation(fadeOut)
                    // await for animation to end
                    delay(800)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@launch
                }

                // remove product from cart
                try {
                    // Runs once the 800 ms wait has finished; exceptions thrown by the callback
                    // are printed and swallowed.
                    onDeleteProduct(product)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Prices are bound on every bind, so a recycled row gets fresh visibility for its retail
        // and discount views.
        bindPrices(items[position], holder)
        // Colours are set only when darkTheme is true; otherwise the inflated colours stay, and
        // the discount text is never recoloured.
        if (darkTheme) {
            holder.productName.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.optionTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.retailPrice.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.sellingPrice.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_live_video_cart_item, parent, false)
        return CartViewHolder(view)
    }


    override fun getItemCount() = items.size
}
