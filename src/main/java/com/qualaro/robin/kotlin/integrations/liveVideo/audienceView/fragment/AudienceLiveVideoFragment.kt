/*
 * Shows the shopper's layer over a live video and keeps it in step with the session through the
 * activity-scoped LiveVideoViewModel. onCreateView must run first, since every later step reads
 * root; the activity then calls showSession, which binds the chat, the product cards and the cart
 * and subscribes to the counts and product syncs. The chat is two lists, older pages put in front
 * and live messages added at the end, shown together. The options panel keeps its product and
 * choices in fields, so a sync, an add or a delete can rebuild it without losing the choice. The
 * cart is read from CartManager on each refresh.
 */
package com.qualaro.robin.kotlin.integrations.liveVideo.audienceView.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.config.AutoLoginResult
import app.config.ChatMessage
import app.config.Order
import app.config.Product
import app.core.resources.cart.CartManager
import app.core.resources.cart.CartUtils
import com.qualaro.integrations.agora.ui.activity.AgoraLiveAudienceActivity
import com.qualaro.robin.kotlin.adapters.ChatAdapter
import com.qualaro.robin.kotlin.adapters.LiveVideoCartAdapter
import com.qualaro.robin.kotlin.adapters.LiveVideoOptionAdapter
import com.qualaro.robin.kotlin.adapters.LiveVideoProductAdapter
import com.qualaro.robin.kotlin.adapters.OptionAdapter
import com.qualaro.robin.kotlin.auth.LiveVideoViewModel
import com.qualaro.robin.kotlin.factory.LiveVideoFactory
import com.qualaro.robin.kotlin.livestream.model.OptionValueWithQtyPrice
import com.qualaro.robin.kotlin.livestream.model.ProductsItem
import com.qualaro.robin.kotlin.util.DialogUtils
import com.qualaro.utils.ActivityNavigator
import com.thefringedpineapple.R

/**
 * What the shopper does over the host's video: the chat (newest 15, older pages when scrolled to
 * the top), the viewer and comment counts, the session's product cards with their options and
 * add to cart, and the cart list with delete and buy now.
 */
class AudienceLiveVideoFragment : Fragment() {
    private lateinit var viewModel: LiveVideoViewModel
    private lateinit var root: View
    private lateinit var chatAdapter: ChatAdapter
    private lateinit var productAdapter: LiveVideoProductAdapter
    private lateinit var cartAdapter: LiveVideoCartAdapter
    /**
     * Set by showSession; it keys the chat, both counts and the product sync.
     */
    private var channelId = ""
    private var campaignId = ""
    /**
     * The cards get a filtered copy of this list made once in bindProducts, so only changes made
     * inside the existing item objects reach them.
     */
    private var items: MutableList<ProductsItem?> = mutableListOf()
    /**
     * Pages loaded by scrolling to the top; each new page goes in front of the earlier ones.
     */
    private val olderMessages = ArrayList<ChatMessage>()
    /**
     * Messages taken from the live window in arrival order, each added once.
     */
    private val liveMessages = ArrayList<ChatMessage>()
    /**
     * Blocks a second older-page request while one is pending; the page callback clears it.
     */
    private var loadingOlder = false
    /**
     * Tracks whether the comment panel is shown; it starts shown.
     */
    private var commentsShown = true
    private var selectedItem: ProductsItem? = null
    /**
     * Chip choices keyed by option index as text ("0", "1" and so on); showOptions resets it for
     * each product.
     */
    private var optionSelections = HashMap<String, String>()
    /**
     * The chosen value of the product's last option; empty until showLastOption picks one.
     */
    private var lastOptionValue = ""
    /**
     * The variant built for the current choice, which the add button puts in the cart; null until
     * a variant has been shown.
     */
    private var cartProduct: Product? = null
    /**
     * True when buildCartProduct reports the variant already in the cart; the button then opens
     * the cart instead of adding.
     */
    private var productAdded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_audience_live_video, container, false)
        // Scoped to the activity, so the activity and this fragment share one view model.
        viewModel = ViewModelProvider(requireActivity(), LiveVideoFactory(requireContext())).get(LiveVideoViewModel::class.java)
        viewModel.attachAudienceFragment(this)
        return root
    }

    /**
     * Starts the session's chat, counts, products and cart once the activity has the session. The
     * live data keeps telling of changes after the screen has closed; those are let go.
     */
    fun showSession(channelId: String, campaignId: String, products: MutableList<ProductsItem?>) {
        // Stored first because the bind steps below read channelId, campaignId and items.
        this.channelId = channelId
        this.campaignId = campaignId
        this.items = products
        bindChat()
        bindProducts()
        bindCart()
        viewModel.observeViewerCount(channelId) { count ->
            if (isAdded) root.requireViewById<TextView>(R.id.tvViewerCount).text = getString(R.string.live_viewer_count, count)
        }
        viewModel.observeChatCount(channelId) { count ->
            if (isAdded) root.requireViewById<TextView>(R.id.tvChatCount).text = getString(R.string.live_chat_count, count)
        }
        // Subscribed after bindProducts, so productAdapter exists when the callback fires; each
        // sync redraws the cards and rebuilds an open options panel from the new stock and prices.
        viewModel.syncProductsFromFirebase(channelId, items) { synced ->
            if (!isAdded) return@syncProductsFromFirebase
            productAdapter.notifyDataSetChanged()
            selectedItem?.let { showLastOption(it) }
            (activity as? AgoraLiveAudienceActivity)?.onProductsSynced(synced)
        }
    }

    private fun bindChat() {
        val email = AutoLoginResult.getCurrentUser()?.email ?: ""
        chatAdapter = ChatAdapter(requireContext(), email)
        val chatList = root.requireViewById<RecyclerView>(R.id.rvLiveVideoChat)
        val layoutManager = LinearLayoutManager(requireContext())
        // Fills the list from the bottom, so a short chat sits by the input and the newest message
        // is last.
        layoutManager.stackFromEnd = true
        chatList.layoutManager = layoutManager
        chatList.adapter = chatAdapter
        viewModel.fetchChat(channelId) { window ->
            // The window is the newest 15: what follows the last message shown is new.
            val last = liveMessages.lastOrNull()
            // Index of the last shown message in the window, or -1 when nothing is shown yet or it
            // is no longer in the window, in which case the whole window is taken. E.g. with that
            // message at index 12 of 15, drop(13) keeps the two after it.
            val seen = if (last == null) -1 else window.indexOfLast { sameMessage(it, last) }
            val fresh = window.drop(seen + 1)
            liveMessages.addAll(fresh)
            // Rebuilt each time as older pages followed by live messages, in a fresh list, then
            // scrolled to the newest.
            chatAdapter.setMessages(ArrayList(olderMessages + liveMessages))
            chatList.scrollToPosition(chatAdapter.itemCount - 1)
            // The dot blinks only when comments are hidden and something new came in; showComments
            // stops it.
            if (!commentsShown && fresh.isNotEmpty()) viewModel.startCommentBlink(root.requireViewById(R.id.viewCommentBlink))
        }
        chatList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy < 0 is a scroll towards the top; the request fires once the first row is
                // fully visible.
                if (dy < 0 && !loadingOlder && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    loadingOlder = true
                    viewModel.fetchOlderChat(channelId) { page ->
                        olderMessages.addAll(0, page)
                        chatAdapter.addMessages(ArrayList(page))
                        loadingOlder = false
                    }
                }
            }
        })
        val input = root.requireViewById<EditText>(R.id.etLiveVideoComment)
        root.requireViewById<Button>(R.id.btnLiveVideoSend).setOnClickListener {
            val text = input.text.toString().trim()
            val user = AutoLoginResult.getCurrentUser()
            // Blank text or no signed-in user sends nothing and leaves the input as it is.
            if (text.isNotEmpty() && user != null) {
                // The message is not added to liveMessages here; only the live window callback
                // adds messages to the list.
                viewModel.postComment(channelId, ChatMessage(AppConfig.ACCENT_COLOR, user.email, user.name, text, "Customer", System.currentTimeMillis()))
                input.setText("")
            }
        }
    }

    /**
     * Messages match on timestamp, sender email and text rather than on the objects, since each
     * window is a new list.
     */
    private fun sameMessage(a: ChatMessage, b: ChatMessage) =
        a.time_stamp == b.time_stamp && a.customer_email == b.customer_email && a.message == b.message

    /**
     * Swiping the video down hides the comments and up shows them again; a comment that comes
     * while they are hidden makes the dot blink.
     */
    fun showComments(shown: Boolean) {
        // A repeat of the current state does nothing, so a fade never runs twice.
        if (shown == commentsShown) return
        commentsShown = shown
        val comments = root.requireViewById<ConstraintLayout>(R.id.clLiveVideoComments)
        if (shown) {
            viewModel.fadeInComments(comments)
            comments.visibility = View.VISIBLE
            // Stops the blink started by the chat callback and hides the dot.
            root.requireViewById<View>(R.id.viewCommentBlink).apply { clearAnimation(); animate().cancel(); visibility = View.GONE }
        } else {
            viewModel.fadeOutComments(comments)
            comments.visibility = View.INVISIBLE
        }
    }

    private fun bindProducts() {
        val panel = root.requireViewById<LinearLayout>(R.id.rlLiveVideoProductList)
        val cards = root.requireViewById<RecyclerView>(R.id.llLiveVideoProductList)
        // Nulls are dropped; the cards and the click callback index this same list, so a position
        // maps straight to its item.
        val shown = items.filterNotNull()
        productAdapter = LiveVideoProductAdapter(shown, requireContext(), shown.size, true) { position ->
            showOptions(shown[position])
        }
        cards.layoutManager = LinearLayoutManager(requireContext())
        cards.adapter = productAdapter
        root.requireViewById<Button>(R.id.btnLiveVideoProducts).setOnClickListener {
            // Toggles the product panel and always closes the cart panel.
            panel.visibility = if (panel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            root.requireViewById<View>(R.id.llLiveVideoBuyAndViewCart).visibility = View.GONE
        }
        root.requireViewById<Button>(R.id.btnLiveVideoAddToCart).setOnClickListener {
            val product = cartProduct ?: return@setOnClickListener
            // Already in the cart: the button reads view in cart and opens it.
            if (productAdded) {
                showCart()
            } else {
                // After the add, the image zooms, the cart is redrawn and the last option's list
                // is rebuilt so stock and button follow the new cart. selectedItem is set whenever
                // cartProduct is, because cartProduct only comes from showVariant, reached after
                // showOptions.
                viewModel.addProductToCart(requireContext(), product, true, layoutInflater) {
                    viewModel.zoomIn(root.requireViewById(R.id.imgLiveVideoOptionsProduct))
                    refreshCart()
                    showLastOption(selectedItem!!)
                }
            }
        }
    }

    /**
     * The options of one product: every option but the last as chips, the last as a list with
     * each value's price and stock, then the price and the add to cart button of the chosen
     * variant. Opened from a card, the panel starts from each option's first value, as its chips
     * do. After an add, a delete or a change of stock or price only the last option's list and
     * the variant are shown again (showLastOption), so that the shopper's choice stays.
     */
    private fun showOptions(item: ProductsItem) {
        selectedItem = item
        // A fresh map and an empty value, so nothing from the previous product carries over.
        optionSelections = HashMap()
        lastOptionValue = ""
        root.requireViewById<View>(R.id.llLiveVideoOptions).visibility = View.VISIBLE
        root.requireViewById<TextView>(R.id.tvLiveVideoOptionsProduct).text = item.title
        DialogUtils.companion.loadPlainImage(root.requireViewById(R.id.imgLiveVideoOptionsProduct), item.image?.src, requireContext())
        val options = item.options ?: emptyList()
        val groups = root.requireViewById<RecyclerView>(R.id.rvLiveVideoOptionGroups)
        // Each chip change copies the adapter's map and rebuilds only the last option's list.
        val optionAdapter = OptionAdapter(requireContext(), item.variants ?: emptyList()) { selections ->
            optionSelections = HashMap(selections)
            showLastOption(item)
        }
        groups.layoutManager = LinearLayoutManager(requireContext())
        groups.adapter = optionAdapter
        optionAdapter.setOptionGroups(options)
        // With one option there are no chips: that option is the last and is shown as the list.
        groups.visibility = if (options.size > 1) View.VISIBLE else View.GONE
        showLastOption(item)
    }

    private fun showLastOption(item: ProductsItem) {
        val options = item.options ?: emptyList()
        val last = options.lastOrNull()
        val lastValues = last?.values ?: emptyList()
        // A value for each option but the last: its chip's choice, else its first value, else
        // empty. E.g. Color [Red, Blue] and Size [S, M] with no chip chosen give [Red]; with no
        // options the range is empty.
        val chosen = (0 until options.size - 1).map { optionSelections[it.toString()] ?: options[it].values?.firstOrNull() ?: "" }
        // Keeps the shopper's value across rebuilds while this product still has it, else takes
        // the first value, or empty when there is no last option.
        if (lastOptionValue !in lastValues) lastOptionValue = lastValues.firstOrNull() ?: ""
        val values = lastValues.map { value ->
            val variant = item.variants?.firstOrNull { it.title == (chosen + value).joinToString(" / ") }
            OptionValueWithQtyPrice(value, variant?.price ?: "0", variant?.compareAtPrice, variant?.inventoryQuantity ?: 0)
        }
        val list = root.requireViewById<RecyclerView>(R.id.rvLiveVideoLastOption)
        val lastAdapter = LiveVideoOptionAdapter(requireContext()) { name ->
            lastOptionValue = name
            showVariant(item, (chosen + name).joinToString(" / "))
        }
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = lastAdapter
        lastAdapter.setOptions(values)
        // An empty value gives indexOf -1, clamped to the first row.
        lastAdapter.setSelectedIndex(lastValues.indexOf(lastOptionValue).coerceAtLeast(0))
        // Shows the kept value's variant, so the price and button match the highlighted row.
        showVariant(item, (chosen + lastOptionValue).joinToString(" / "))
    }

    private fun showVariant(item: ProductsItem, optionTitle: String) {
        val price = root.requireViewById<TextView>(R.id.tvLiveVideoOptionPrice)
        val button = root.requireViewById<Button>(R.id.btnLiveVideoAddToCart)
        // buildCartProduct is given the joined title and reports back through three callbacks,
        // which set the image, the price line and the button.
        cartProduct = viewModel.buildCartProduct(optionTitle, item, campaignId,
            { url -> DialogUtils.companion.loadPlainImage(root.requireViewById(R.id.imgLiveVideoOptionsProduct), url, requireContext()) },
            { selling, retail, off -> price.text = listOf(selling, retail, off).filter { it.isNotEmpty() }.joinToString("  ") },
            { addToCart, notify, added, disable ->
                productAdded = added
                // Enabled to add or, once added, to open the cart; otherwise the button is
                // disabled.
                button.isEnabled = addToCart || added
                // The first true flag in this order picks the title, so an addable variant reads
                // add to cart whatever the other flags say.
                button.text = getString(when {
                    addToCart -> R.string.add_cart_button_title
                    notify -> R.string.live_notify_me
                    added -> R.string.view_in_cart_button_title
                    else -> R.string.live_unavailable
                })
            })
        // Stock counts as available only above zero, a null quantity counting as zero; with no
        // product built this does nothing.
        cartProduct?.isStockAvailable = (cartProduct?.availableQuantity ?: 0) > 0
    }

    private fun bindCart() {
        // A delete removes the line from the stored cart, redraws the cart and rebuilds an open
        // options panel, so its button can return to add to cart.
        cartAdapter = LiveVideoCartAdapter(requireContext(), true) { product ->
            CartUtils.deleteCartItem(product)
            refreshCart()
            selectedItem?.let { showLastOption(it) }
        }
        val list = root.requireViewById<RecyclerView>(R.id.rvLiveVideoCartList)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = cartAdapter
        root.requireViewById<Button>(R.id.btnLiveVideoCart).setOnClickListener {
            val cart = root.requireViewById<View>(R.id.llLiveVideoBuyAndViewCart)
            // Hides an open cart; otherwise showCart closes the product panel and opens the cart.
            if (cart.visibility == View.VISIBLE) cart.visibility = View.GONE else showCart()
        }
        root.requireViewById<Button>(R.id.btnLiveVideoBuyNow).setOnClickListener {
            val products = ArrayList(CartUtils.getProducts(CartManager(requireContext()), ""))
            // An empty cart does nothing.
            if (products.isEmpty()) return@setOnClickListener
            // Marks the checkout as a live sale and tags the order with the session's campaign
            // before checkout opens.
            AppConfig.IS_LIVE_VIDEO_SALE = true
            val order = Order()
            order.setOrderedItems(products)
            order.calculateCartTotal()
            order.setCampaignID(campaignId)
            ActivityNavigator.startCheckout(order, requireContext(), true)
        }
        // Sets the list and counts at once, before any add or delete.
        refreshCart()
    }

    private fun showCart() {
        // The cart and product panels share the space, so opening one closes the other.
        root.requireViewById<View>(R.id.rlLiveVideoProductList).visibility = View.GONE
        root.requireViewById<View>(R.id.llLiveVideoBuyAndViewCart).visibility = View.VISIBLE
        refreshCart()
    }

    /**
     * Shows the cart's lines again, after an add or a delete here or on a product page.
     */
    fun refreshCart() {
        // The list and both counts come from this one read, so they always agree.
        val products = CartUtils.getProducts(CartManager(requireContext()), "")
        cartAdapter.items = ArrayList(products)
        root.requireViewById<Button>(R.id.btnLiveVideoCart).text = getString(R.string.live_cart_button, products.size)
        root.requireViewById<TextView>(R.id.tvLiveVideoCartCount).text = getString(R.string.live_cart_count, products.size)
    }
}
