/*
 * Shows products as a checklist for reordering and keeps selectedProducts, the in-stock products
 * the user has ticked, in step with the checkboxes. setProducts or selectAll supply the rows and
 * seed the selection. onBindViewHolder then wires each checkbox to add or remove its product and
 * reports the list to the SelectionListener, which is also told each time a view holder is
 * created. Prices add linked hidden products to the selling price, and bindOptions turns custom
 * attributes and the option title into the variant text.
 */
package com.qualaro.robin.kotlin.reorder

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.config.Product
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.thefringedpineapple.R
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.utils.PriceFormatter
import com.qualaro.widget.other.FontTextView

class ProductReorderAdapter(private var context: Context) :
    RecyclerView.Adapter<ProductReorderAdapter.ProductViewHolder>() {
    private var listener: SelectionListener? = null
    private var allProducts = ArrayList<Product>()
    /**
     * The same list instance is handed to the listener and returned by getSelectedProducts, so
     * holders of it see later changes.
     */
    private var selectedProducts = ArrayList<Product>()
    private var items = ArrayList<Product>()

    interface SelectionListener {
        fun onSelectionChanged(selectedProducts: ArrayList<Product>)
    }

    fun setListener(listener: SelectionListener) {
        this.listener = listener
    }

    /**
     * Selects every in-stock product, or, with isChecked false, none.
     */
    fun selectAll(isChecked: Boolean, allProducts: ArrayList<Product>) {
        for (p in allProducts) {
            p.isSelected = isChecked
        }
        // items is replaced but allProducts is not, so getAllProducts still returns the list given
        // to setProducts.
        this.items = allProducts
        // Out-of-stock products get isSelected set but are never added. For example,
        // selectAll(true) on three products with one out of stock marks all three but selects two,
        // and that row's checkbox still shows unchecked.
        selectedProducts.clear()
        for (p in allProducts) {
            if (isChecked && p.isStockAvailable) {
                selectedProducts.add(p)
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        try {
            // With no listener set, the !! throws and the catch only prints it, so view creation
            // still goes on.
            listener!!.onSelectionChanged(selectedProducts)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        val view = inflater.inflate(R.layout.template_reorder_list, parent, false)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = items[position]
        holder.nameView.text = product.name
        holder.priceView.text = product.sellingPrice.toFloat().toString()
        bindOptions(product, holder)
        val adjustedPrice = product.fetchPriceForLinkedHiddenProducts()
        if (AppConfig.showLineItemPriceInCart) {
            // Example: sellingPrice 10.0, adjusted price 2.5 and quantity 3 give 37.5 for the
            // line. Without the flag, the row shows the unit price of 12.5.
            val totalPrice = ((product.sellingPrice.toFloat() + adjustedPrice) * product.quantity.toInt())
            holder.priceView.text = PriceFormatter.formatPrice(totalPrice)
        } else {
            holder.priceView.text = PriceFormatter.formatPrice(product.sellingPrice.toFloat() + adjustedPrice)
        }
        // A recycled holder's listener belongs to its previous product: it goes before isChecked is set.
        holder.checkBox.setOnCheckedChangeListener(null)
        // Anything but an explicit false counts as checked, so untouched in-stock products show as
        // ticked, which matches setProducts selecting them.
        holder.checkBox.isChecked = product.isStockAvailable && product.isSelected != false
        // Both branches set text, colour, enabled state and tint, because a recycled holder may
        // carry the other state.
        if (!product.isStockAvailable) {
            holder.quantityView.text = "Out of Stock"
            holder.quantityView.setTextColor(ContextCompat.getColor(context, R.color.red_g))
            holder.checkBox.isEnabled = false
            holder.checkBox.buttonTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.light_grey
                )
            )
        } else {
            holder.quantityView.text = "Qty : ${product.quantity.toInt()}"
            // Borrows the name view's colours to undo the red left by a recycled out-of-stock row.
            holder.quantityView.setTextColor(holder.nameView.textColors)
            holder.checkBox.isEnabled = true
            holder.checkBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(AppConfig.ACCENT_COLOR))
        }
        // The lambda captures this row's product, so toggling updates that product and adds it to
        // or removes it from the shared selection.
        holder.checkBox.setOnCheckedChangeListener { compoundButton, isChecked ->
            try {
                if (isChecked) {
                    product.isSelected = true
                    selectedProducts.add(product)
                    listener!!.onSelectionChanged(selectedProducts)
                } else {
                    product.isSelected = false
                    selectedProducts.remove(product)
                    listener!!.onSelectionChanged(selectedProducts)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        Glide.with(context).load(product.imageUrl).transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.imageView)


    }

    private fun bindOptions(product: Product, holder: ProductViewHolder) {
        try {
            var optionsSize = 0

            var options = StringBuilder()

            if (null != product.customAttributes) {
                try {
                    // When a csrf_token key is present, no attribute is listed at all.
                    if (!product.customAttributes.has("csrf_token")) {

                        var count = product.customAttributes.names().length()

                        for (i in 0 until count) {

                            var customAttribute = product.customAttributes.names().get(i).toString()
                            // internal attributes are not shown to the user
                            if (customAttribute != "vjr_hidden_product" && customAttribute != "vjr_hidden_products" && customAttribute != "campaign_id") {
                                // Each shown attribute adds one "key: value" line and one to
                                // optionsSize. For example, Size M and campaign_id 7 give "Size:
                                // M" and optionsSize 1.
                                options.append(customAttribute).append(": ")
                                    .append(product.customAttributes.getString(customAttribute)).append("\n")
                                optionsSize += 1
                            }
                        }
                    }
                } catch (e: Exception) {
                    MyApplicationKt.logException(e, true)
                    e.printStackTrace()
                }

            }
            var optionTitlePrefix = ""

            if (product.optionTitle.isNotEmpty()) {
                // Pieces of optionTitle are separated by "^,^". "A^,^B" becomes "- A", a newline,
                // then "- B".
                optionTitlePrefix = "- ${product.optionTitle.replace("^,^", "\n- ")}"
            }
            // The line count is optionsSize plus the number of pieces from splitting on "- ". "-
            // A\n- B" splits into three pieces, so with one option the view gets four lines. An
            // empty prefix still counts as one piece.
            holder.variantView.minLines = optionsSize + optionTitlePrefix.split("- ".toRegex()).size
            holder.variantView.maxLines = optionsSize + optionTitlePrefix.split("- ".toRegex()).size


            // trimIndent applies only to the template literal, after options is inserted, and the
            // option title prefix is joined in front afterwards.
            val productDetails = optionTitlePrefix + "\n                $options\n                \n                ".trimIndent()




            if (productDetails.isNotEmpty()) {
                holder.variantView.text = productDetails
            } else {
                holder.variantView.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Any failure while building the text is logged through logException and printed, and
            // the row is still bound.
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getAllProducts(): ArrayList<Product> {
        return allProducts
    }

    /**
     * selectedProducts is not cleared here, so each call appends that list's in-stock products to
     * what is already selected. isSelected is left unchanged.
     */
    fun setProducts(allProducts: ArrayList<Product>) {
        this.items = allProducts
        this.allProducts = allProducts
        for (p in allProducts) {
            if (p.isStockAvailable) {
                selectedProducts.add(p)
            }
        }
        notifyDataSetChanged()
    }

    fun getSelectedProducts(): ArrayList<Product> {
        return selectedProducts
    }

    /**
     * Each requireViewById throws if template_reorder_list lacks the id, so a mismatch with the
     * layout fails when the holder is created.
     */
    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: FontTextView = itemView.requireViewById(R.id.productName)
        val imageView: ImageView = itemView.requireViewById(R.id.productImage)
        val checkBox: CheckBox = itemView.requireViewById(R.id.productCheckbox)
        val priceView: FontTextView = itemView.requireViewById(R.id.selling_price_tv)
        val variantView: FontTextView = itemView.requireViewById(R.id.variant_title_tv)
        val quantityView: FontTextView = itemView.requireViewById(R.id.quantity_tv)
    }
}
