/*
 * Backs the audience side of a live video screen by fetching the stream list, wiring Firebase
 * Realtime Database listeners for chat, viewer counts, the current product index and product
 * stock, and building the Agora event handler that feeds video callbacks and stats. Chat paging
 * uses the shared lastCommentKey cursor: fetchChat sets it from its first window, and each
 * fetchOlderChat call moves it further back. Product data flows from syncProductsFromFirebase
 * through mergeVariantStock into buildCartProduct, which fills the single cartProduct and drives
 * the price and button callbacks. The rest are small helpers for video views, viewer presence,
 * comments, the add-to-cart toast and view animations.
 */
package com.qualaro.robin.kotlin.auth

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import app.core.live.agora.stats.LocalStatsData
import app.core.live.agora.stats.RemoteStatsData
import app.core.live.agora.stats.StatsRegistry
import app.config.AppConfig
import app.config.AutoLoginResult
import app.config.ChatMessage
import app.config.FirebaseProduct
import app.config.Product
import app.config.Variant
import app.config.ViewerInfo
import app.resources.ResourceIds
import app.core.resources.cart.CartUtils
import com.airbnb.lottie.LottieAnimationView
import com.facebook.FacebookSdk
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.thefringedpineapple.R
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.integrations.liveVideo.audienceView.fragment.AudienceLiveVideoFragment
import com.qualaro.robin.kotlin.livestream.model.LiveVideoResponse
import com.qualaro.robin.kotlin.livestream.model.ProductsItem
import com.qualaro.robin.kotlin.repository.LiveVideoRepository
import com.qualaro.utils.PriceFormatter
import com.qualaro.utils.StringUtils
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import org.json.JSONObject

/**
 * Every Firebase listener here is attached with a new anonymous object and never removed, so each
 * call to an observe or fetch method adds one more live subscription.
 */
class LiveVideoViewModel (
    private val repository: LiveVideoRepository
) : ViewModel(){

    private var firebaseDatabase = MyApplicationKt.application.getFirebaseDatabase()
    /**
     * Replaced by a fresh Product at the start of every buildCartProduct call, so the instance
     * returned by an earlier call is not changed by later builds.
     */
    private var cartProduct = Product()
    /**
     * Public so the screen can register entries; the RTC handler only fills entries that already
     * exist and does nothing for uids that have none.
     */
    val statsRegistry = StatsRegistry()
    /**
     * Paging cursor shared by fetchChat and fetchOlderChat. It holds the key of the oldest comment
     * loaded so far, and an empty value means the next snapshot loop should take the first key it
     * sees.
     */
    var lastCommentKey: String = ""

    fun attachAudienceFragment(fragment: AudienceLiveVideoFragment) {
    }


    /**
     * Fails fast with a plain Throwable when the application reports no connection, so the
     * repository is never called offline; otherwise the error path logs the message before handing
     * the throwable on.
     */
    fun subscribeAudienceVideo(
        onAudienceLiveVideoSuccess: ((LiveVideoResponse) -> Unit),
        errorBlock: ((Throwable) -> Unit)
    ) {
        if (MyApplicationKt.application.isInternetAvailable()) {
            repository.fetchLiveVideos()
                .execute({ Log.e("LiveVideoViewModel", it.message.toString());errorBlock(it) }, { onAudienceLiveVideoSuccess(it) })
        } else { errorBlock(Throwable("NO INTERNET CONNECTION")) }
    }


    /**
     * Subscribes to the newest 15 comments of the channel and delivers the whole window again on
     * every change, so the callback should replace its list rather than append to it.
     */
    fun fetchChat(
        channelId: String,
        onFetchChat: (arrayList: ArrayList<ChatMessage>) -> Unit
    ) {
        val ref = firebaseDatabase.reference
        val chatRef = ref.child("live_video_chats").child(AppConfig.APP_ID).child(channelId).child("comments").limitToLast(15)
        val commentChangeListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                try {
                    val comments = ArrayList<ChatMessage>()
                    // The listener fires again on every change to the window. The cursor is set
                    // by the first window only, so that fetchOlderChat keeps paging back from
                    // the oldest comment loaded.
                    for (postSnapshot in dataSnapshot.children) {
                        val entry = postSnapshot.getValue(ChatMessage::class.java)
                        // A child that does not map to ChatMessage makes this throw; the catch
                        // below logs it, and the callback is skipped for that snapshot.
                        comments.add(entry!!)
                        if (lastCommentKey == "") {
                            lastCommentKey = postSnapshot.key!!
                        }
                    }
                    onFetchChat(comments)
                } catch (e: Exception) {
                    MyApplicationKt.logException(e, true)
                    e.printStackTrace()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        }
        chatRef.addValueEventListener(commentChangeListener)
    }


    /**
     * Listens to the whole comments node with no limit, so every change downloads all comments
     * just to count them.
     */
    fun observeChatCount(
        channelId: String,
        onChatCount: (chatCount: Int) -> Unit
    ) {
        val ref = firebaseDatabase.reference
        val chatRef = ref.child("live_video_chats").child(AppConfig.APP_ID).child(channelId).child("comments")
        val commentChangeListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                try {
                    val comments = dataSnapshot.children
                    onChatCount(comments.count())
                } catch (e: Exception) {
                    MyApplicationKt.logException(e, true)
                    e.printStackTrace()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        }
        chatRef.addValueEventListener(commentChangeListener)
    }


    /**
     * Loads one page of comments older than the cursor in a single read. endAt is inclusive, so
     * the page ends with the comment the cursor already points to. Example: loaded keys run k20 to
     * k34 with cursor k20. The query returns k6 to k20, k20 is dropped, 14 comments are delivered
     * and the cursor moves to k6.
     */
    fun fetchOlderChat(
        channelId: String,
        onScrollFetchChat: (arrayList: ArrayList<ChatMessage>) -> Unit
    ) {
        val ref = firebaseDatabase.reference
        val chatRef = ref.child("live_video_chats").child(AppConfig.APP_ID).child(channelId).child("comments")
            .orderByKey()
            .endAt(lastCommentKey)
            .limitToLast(15)
        val commentChangeListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Cleared so the loop below takes the first, oldest key of this page as the new
                // cursor.
                lastCommentKey = ""
                val comments = ArrayList<ChatMessage>()
                for (postSnapshot in dataSnapshot.children) {
                    val entry = postSnapshot.getValue(ChatMessage::class.java)
                    comments.add(entry!!)
                    if (lastCommentKey == "") {
                        lastCommentKey = postSnapshot.key!!
                    }
                }
                // An empty result delivers nothing and leaves the cursor empty.
                if (comments.size > 0) {
                    // Drops the inclusive endAt match, which is already on screen.
                    comments.removeAt(comments.size - 1)
                    onScrollFetchChat(comments)
                    comments.clear()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        }
        chatRef.addListenerForSingleValueEvent(commentChangeListener)
    }


    /**
     * Follows the current_index value under live_video_info. A missing node is ignored, and a
     * value that cannot be read as Int throws inside the try and is only logged.
     */
    fun observeCurrentIndex(
        channelId: String,
        onIndexChange: (currentIndex: Int) -> Unit
    ) {
        val ref = firebaseDatabase.reference
        val chatRef = ref.child("live_video_info").child(AppConfig.APP_ID).child(channelId).child("current_index")
        val commentChangeListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                try {
                    if(dataSnapshot.value == null) {
                        return
                    }
                    val currentIdx = dataSnapshot.getValue(Int::class.java)!!
                    onIndexChange(currentIdx)
                } catch (e: Exception) {
                    MyApplicationKt.logException(e, true)
                    e.printStackTrace()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        }
        chatRef.addValueEventListener(commentChangeListener)
    }

    /**
     * Delivers the count as text using the value's own toString, so a stored number 42 arrives as
     * "42". A missing node produces no callback.
     */
    fun observeViewerCount(
        channelId: String,
        onViewCounts: (viewCounts: String) -> Unit
    ) {
        val ref = firebaseDatabase.reference
        // AppConfig.liveVideoRealTimeViewerCountEnabled picks which node is read. It should
        // match the node that addViewer and removeViewer maintain.
        var viewerCountRef = ref.child("live_video_chats").child(AppConfig.APP_ID).child(channelId).child("viewer_count")
        if(AppConfig.liveVideoRealTimeViewerCountEnabled){
            viewerCountRef = ref.child("live_video_chats").child(AppConfig.APP_ID).child(channelId).child("real_time_viewer_count")
        }
        val viewerCountChangeListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val viewerCount = dataSnapshot.value
                if(viewerCount != null) {
                    onViewCounts(viewerCount.toString())
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        }
        viewerCountRef.addValueEventListener(viewerCountChangeListener)
    }

    /**
     * Builds one Agora handler whose video events go to the given callbacks and whose stats events
     * write into statsRegistry. The engine calls these methods on its own thread, so the callbacks
     * should switch threads before touching views.
     */
    fun createRtcEventHandler(
        onSetupRemoteVideo: (uid: Int) -> Unit,
        onRemoteUserLeft: (Int) -> Unit,
        onLeaveChannel: (IRtcEngineEventHandler.RtcStats) -> Unit,
        onRemoteUserVideoMuted: (Int, Boolean) -> Unit
    ): IRtcEngineEventHandler {
        return object : IRtcEngineEventHandler() {

            override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
                onSetupRemoteVideo(uid)
                Log.d("Leave video...", "1")
            }


            /**
             * Only a state value of 0 is passed on as the remote user leaving; every other state
             * change is ignored.
             */
            override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
                if(state == 0){
                    Log.d("Leave video... left", uid.toString())
                    onRemoteUserLeft(uid)
                }
            }

            /**
             * Reports the same leave callback as the stopped-video case above, so the receiver may
             * see one uid twice.
             */
            override fun onUserOffline(uid: Int, reason: Int) {
                onRemoteUserLeft(uid)
                Log.d("Leave video...", "2")
            }



            override fun onUserMuteVideo(uid: Int, muted: Boolean) {
                onRemoteUserVideoMuted(uid, muted)
                Log.d("Leave video...", "3")
            }



            override fun onLeaveChannel(stats: RtcStats) {
                // invoke the callback parameter, not this override
                onLeaveChannel.invoke(stats)
                Log.d("Leave video...", "4")
            }





            /**
             * uid is used directly as the registry key, so quality reaches only entries registered
             * under that uid. Both raw levels are mapped through qualityOf first.
             */
            override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
                if (!statsRegistry.isEnabled()) {
                    return
                }
                val statsData = statsRegistry.get(uid)
                if (statsData == null) {
                    return
                }
                statsData.setTxQuality(statsRegistry.qualityOf(txQuality))
                statsData.setRxQuality(statsRegistry.qualityOf(rxQuality))
            }


            override fun onRemoteAudioStats(stats: RemoteAudioStats) {
                if (!statsRegistry.isEnabled()) {
                    return
                }
                // A uid without an entry has no stats to fill.
                val statsData = statsRegistry.get(stats.uid) as? RemoteStatsData ?: return
                statsData.setNetworkDelay(stats.networkTransportDelay)
                statsData.setJitterBufferDelay(stats.jitterBufferDelay)
                statsData.setAudioLossRate(stats.audioLossRate)
                statsData.setQuality(statsRegistry.qualityOf(stats.quality))
            }

            override fun onRemoteVideoStats(stats: RemoteVideoStats) {
                if (!statsRegistry.isEnabled()) {
                    return
                }
                val statsData = statsRegistry.get(stats.uid) as? RemoteStatsData ?: return
                statsData.setWidth(stats.width)
                statsData.setHeight(stats.height)
                statsData.setFrameRate(stats.rendererOutputFrameRate)
                statsData.setDelay(stats.delay)
            }

            /**
             * Whole-call stats go to the entry under uid 0, which is read as the local entry; if
             * that entry is not LocalStatsData, nothing is written.
             */
            override fun onRtcStats(stats: RtcStats) {
                if (!statsRegistry.isEnabled()) {
                    return
                }
                val statsData = statsRegistry.get(0) as? LocalStatsData ?: return
                statsData.setLastMileDelay(stats.lastmileDelay)
                statsData.setTxVideoBitrate(stats.txVideoKBitRate)
                statsData.setRxVideoBitrate(stats.rxVideoKBitRate)
                statsData.setTxAudioBitrate(stats.txAudioKBitRate)
                statsData.setRxAudioBitrate(stats.rxAudioKBitRate)
                statsData.setCpuAppUsage(stats.cpuAppUsage)
                statsData.setCpuTotalUsage(stats.cpuTotalUsage)
                statsData.setTxPacketLossRate(stats.txPacketLossRate)
                statsData.setRxPacketLossRate(stats.rxPacketLossRate)
            }

        }
    }

    /**
     * Fills cartProduct from the item and reports the image, price and button state through the
     * callbacks. Button flags are, in order: add to cart, notify, already added and disabled.
     * Items without variants use the item's own fields. Otherwise the variant whose title equals
     * optionTitle is used. Any exception is logged and the partly filled product is still
     * returned.
     */
    fun buildCartProduct(
        optionTitle: String,
        productItem: ProductsItem,
        campaignId: String,
        onUpdateProductImage: (imageUrl: String) -> Unit,
        onDisplayPrice: (sellingPrice: String, retailPrice: String, percentOff: String) -> Unit,
        onShowButton: (
            enableCartBtn: Boolean, enableNotifyBtn: Boolean,
            enableAddedBtn: Boolean, disableButton: Boolean
        ) -> Unit
    ): Product {
        try {
            cartProduct = Product()
            cartProduct.name = productItem.title
            cartProduct.productID = productItem.id.toString()
            // Throws when the item has no image or src, so the caller gets a product with only the
            // name and id set.
            cartProduct.imageUrl = productItem.image!!.src!!
            cartProduct.vendor = productItem.vendor
            if (cartProduct.customAttributes == null) {
                cartProduct.customAttributes = JSONObject()
            }
            if (campaignId.isNotEmpty() && campaignId.isNotEmpty()) {
                cartProduct.customAttributes.put("campaign_id", campaignId)
            }

            // Also throws when variants is null rather than empty, which ends the build here.
            if (productItem.variants!!.isEmpty()) { // Product without variants
                cartProduct.optionString = productItem.optionString
                cartProduct.optionTitle = productItem.optionTitle
                cartProduct.sku = productItem.sku
                cartProduct.availableQuantity = productItem.availableQuantity
                cartProduct.quantity = 1
                cartProduct.barcode = productItem.barcode
                cartProduct.retailPrice = productItem.retailPrice!!.toFloat()
                cartProduct.sellingPrice = productItem.sellingPrice!!.toFloat()
                val retailPrice = cartProduct.retailPrice!!
                val sellingPrice = cartProduct.sellingPrice!!
                // The discount is shown only when retail is non-zero and above selling. Example:
                // retail 50 and selling 40 give (50 - 40) / 50 * 100 = 20. Equal, zero or lower
                // retail shows the selling price alone.
                if (retailPrice == sellingPrice || retailPrice == 0F
                    || retailPrice.toDouble() < sellingPrice.toDouble()) {
                    onDisplayPrice(PriceFormatter.formatPrice(sellingPrice),"", "")
                } else {
                    val percent = (retailPrice - sellingPrice) / retailPrice.toFloat() * 100
                    if (percent > 0) {
                        onDisplayPrice(PriceFormatter.formatPrice(sellingPrice), PriceFormatter.formatPrice(retailPrice), PriceFormatter.formatDiscount(percent))
                    } else {
                        onDisplayPrice(PriceFormatter.formatPrice(sellingPrice), "","")
                    }
                }
                // The in-cart check comes before stock, so an item already in the cart shows as
                // added even when its stock is zero.
                if (CartUtils.isInCart(cartProduct)) {
                    onShowButton(false, false, true, false)
                } else {
                    if (cartProduct.availableQuantity!! <= 0) {
                        onShowButton(false, true, false, false)
                    } else {
                        onShowButton(true,false, false, false)
                    }
                }
            } else { // Product has variants
                // Variants are visited in list order, and the first one whose title matches wins.
                for (variant in productItem.variants!!) {
                    if (variant!!.title!! == optionTitle) {
                        cartProduct.optionString = variant.id
                        cartProduct.optionTitle = variant.title
                        cartProduct.sku = variant.sku
                        cartProduct.availableQuantity = variant.inventoryQuantity
                        cartProduct.quantity = 1
                        cartProduct.barcode = variant.barcode
                        // With no compare-at price, retailPrice keeps the default of the new
                        // Product instead of being cleared.
                        variant.compareAtPrice?.let { cartProduct.retailPrice = it.toFloat() }
                        cartProduct.sellingPrice = variant.price!!.toFloat()

                        // Every image whose id matches imageId is applied, so when several match,
                        // the last one sets imageUrl. A failure on one image is logged and the
                        // loop goes on.
                        for (image in productItem.images!!) {
                            try {
                                if (image!!.id.toString() == variant.imageId) {
                                    image.src?.let { onUpdateProductImage(it) }
                                    cartProduct.imageUrl = image.src
                                }
                            } catch (e: Exception) {
                                MyApplicationKt.logException(e, true)
                                e.printStackTrace()
                            }
                        }


                            try {
                                // A missing compare-at price counts as 0 here, which falls into
                                // the branch that shows the selling price alone.
                                val retailPrice = if(variant.compareAtPrice == null) 0F else variant.compareAtPrice!!.toFloat()
                                val sellingPrice = variant.price!!.toFloat()
                                if (retailPrice == sellingPrice || retailPrice == 0F
                                    || retailPrice.toDouble() < sellingPrice.toDouble()) {
                                    onDisplayPrice(PriceFormatter.formatPrice(sellingPrice), "","")
                                } else {
                                    val percent = (retailPrice - sellingPrice) / retailPrice * 100
                                    if (percent > 0) {
                                        onDisplayPrice(PriceFormatter.formatPrice(sellingPrice), PriceFormatter.formatPrice(retailPrice), PriceFormatter.formatDiscount(percent))
                                    } else {
                                        onDisplayPrice(PriceFormatter.formatPrice(sellingPrice), "","")
                                    }
                                }
                            } catch (e: Exception) {
                                MyApplicationKt.logException(e, true)
                                e.printStackTrace()
                            }

                        if (CartUtils.isInCart(cartProduct)) {
                            onShowButton(false, false, true, false)
                        } else {
                            // Reads stock from the variant itself, the same value copied into
                            // availableQuantity above.
                            if (variant.inventoryQuantity!! <= 0) {
                                onShowButton(false, true, false, false)
                            } else {
                                onShowButton(true,false, false, false)
                            }
                        }
                        return cartProduct
                    }
                    // Runs for each variant passed over before the match. With no match at all,
                    // the last signal is disabled and the product is returned without option, sku
                    // or price fields.
                    onShowButton(false, false, false, true)
                }
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
        return cartProduct
    }


    /**
     * Creates the SurfaceView from the application context, so it is not tied to an activity. A
     * null engine still returns a view that is never bound. The local canvas always uses uid 0,
     * and a remote canvas uses the given uid.
     */
    fun createVideoView(uid: Int, isLocal: Boolean, agoraEngine: RtcEngine?): SurfaceView{
        val view: SurfaceView = RtcEngine.CreateRendererView(FacebookSdk.getApplicationContext())
        if (isLocal) {
            agoraEngine?.setupLocalVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, 0))
        } else {
            agoraEngine?.setupRemoteVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid))
        }
        return view;
    }

    /**
     * Writes the current user under viewers, and also under real_time_viewers when the real-time
     * count is enabled. Both use the same key produced by StringUtils.toFirebaseKey from the user
     * id. Failures, for example with no current user, are logged and swallowed.
     */
    fun addViewer(channelId: String) {
        try {
            val ref = firebaseDatabase.reference
            val viewerInfo =
                ViewerInfo()
            viewerInfo.email = AutoLoginResult.getCurrentUser().email
            viewerInfo.name = AutoLoginResult.getCurrentUser().name
            ref.child("live_video_chats").child(AppConfig.APP_ID).child(channelId)
                .child("viewers").child(StringUtils.toFirebaseKey(
                    AutoLoginResult.getCurrentUser().id)).setValue(viewerInfo)
            if(AppConfig.liveVideoRealTimeViewerCountEnabled){
                ref.child("live_video_chats").child(AppConfig.APP_ID).child(channelId)
                    .child("real_time_viewers").child(StringUtils.toFirebaseKey(
                        AutoLoginResult.getCurrentUser().id)).setValue(viewerInfo)
            }

        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Removes only the real_time_viewers entry, so the viewers entry written by addViewer stays in
     * place.
     */
    fun removeViewer(channelId: String) {
        try {
            val ref = firebaseDatabase.reference
            val viewerInfo =
                ViewerInfo()
            viewerInfo.email = AutoLoginResult.getCurrentUser().email
            viewerInfo.name = AutoLoginResult.getCurrentUser().name
            ref.child("live_video_chats").child(AppConfig.APP_ID)
                .child(channelId).child("real_time_viewers").child(StringUtils.toFirebaseKey(
                    AutoLoginResult.getCurrentUser().id)).removeValue()

        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * push creates a new child key, which the key-ordered paging in fetchChat and fetchOlderChat
     * relies on. Nothing here reports whether the write succeeds.
     */
    fun postComment(
        channelId: String,
        videoChat: ChatMessage
    ) {
            val ref = firebaseDatabase.reference
            ref.child("live_video_chats").child(AppConfig.APP_ID).child(channelId)
                .child("comments").push().setValue(videoChat)
    }


    /**
     * Every change to the channel's products node rebuilds the Firebase product list and merges
     * stock into the matching items of productsItem. Items are matched by id, ignoring case. The
     * caller's list is changed in place, and that same list is handed to onUpdateProduct.
     */
    fun syncProductsFromFirebase(
        channelId: String,
        productsItem: MutableList<ProductsItem?>,
        onUpdateProduct: (MutableList<ProductsItem?>) -> Unit
    ) {
        val ref = firebaseDatabase.reference
        val productRef = ref.child("live_video_info").child(AppConfig.APP_ID).child(channelId).child("products")
        val productChangeListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                try {
                    val products = ArrayList<FirebaseProduct>()
                    for (postSnapshot in dataSnapshot.children) {
                        var variants = ArrayList<Variant?>()
                        val entry = FirebaseProduct()
                        val productId = postSnapshot.child("id")
                        // A missing id child stores the text "null", which will not match a real
                        // product id.
                        entry.id = productId.value.toString()
                        val productVariants = postSnapshot.child("variants")
                        for (variantSnapshot in productVariants.children) {
                            val variant = variantSnapshot.getValue(
                                Variant::class.java
                            )
                            variants.add(variant)
                        }
                        // setFirebaseVariants receives a list that may hold nulls from variants
                        // that failed to map.
                        entry.setFirebaseVariants(variants)
                        products.add(entry)
                    }
                    for (i in productsItem.indices) {
                        for (fbProduct in products) {
                            // A null entry in productsItem throws here and stops the whole update
                            // for this snapshot, leaving earlier merges already applied.
                            if(fbProduct.id.equals(productsItem[i]!!.id.toString(),true)) {
                                 productsItem[i] = mergeVariantStock(productsItem[i]!!,fbProduct.firebaseVariants)
                            }
                        }
                    }
                    Log.d("Print firebase... ", "Success!!")
                    onUpdateProduct(productsItem)
                } catch (e: Exception) {
                    MyApplicationKt.logException(e, true)
                    e.printStackTrace()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        }
        productRef.addValueEventListener(productChangeListener)
    }



    /**
     * The toast and callback happen only when CartUtils.addToCart reports success and the product
     * is then found in the cart. The callback passes disableButton through unchanged, and nothing
     * reports a failed add.
     */
    fun addProductToCart(
        context: Context,
        selectedProduct: Product,
        disableButton: Boolean,
        layoutInflater: LayoutInflater,
        onProductAddedToCart: (Boolean) -> Unit
    ) {
        if (CartUtils.addToCart(selectedProduct, MyApplicationKt.application.getSession().getCart().getItems(), context)) {
            showLottieToast(context, layoutInflater)
            if (CartUtils.isInCart(selectedProduct)) {
                onProductAddedToCart(disableButton)
            }
        }

    }

    /**
     * Fades the view between transparent and opaque forever, with one full out-and-back cycle
     * taking 3600 ms. The animator is not kept, so stopping it needs the view's animation to be
     * cleared elsewhere.
     */
    fun startCommentBlink(viewCommentBlink: View) {
        viewCommentBlink.visibility = View.VISIBLE
        val objAnimator = ObjectAnimator.ofFloat(viewCommentBlink, "alpha", 0f, 1f)
        objAnimator.duration = 1800
        objAnimator.repeatMode = ValueAnimator.REVERSE
        objAnimator.repeatCount = ValueAnimator.INFINITE
        objAnimator.start()
    }

    /**
     * Uses the application context from FacebookSdk to load the animation, so the SDK must already
     * be initialised before these helpers run.
     */
    fun fadeOutComments(clComments: ConstraintLayout){
        val fadeOut: Animation = AnimationUtils.loadAnimation(
            FacebookSdk.getApplicationContext(),
            R.anim.fade_out
        )
        clComments.startAnimation(fadeOut)
    }

    fun fadeInComments(clComments: ConstraintLayout){
        val fadeIn: Animation = AnimationUtils.loadAnimation(
            FacebookSdk.getApplicationContext(),
            R.anim.fade_in
        )
        clComments.startAnimation(fadeIn)
    }

    /**
     * Inflated with a null root, so layout params from the XML root are not applied.
     * requireViewById throws when the layout lacks the Lottie view. The animation file is loaded
     * by name from the app's assets.
     */
    fun showLottieToast(context: Context, layoutInflater: LayoutInflater) {
        val addToCartLayout: View = layoutInflater.inflate(R.layout.custom_toast_lottie, null)
        val lottieAnimationView: LottieAnimationView =
            addToCartLayout.requireViewById(ResourceIds.lottieAnimView)
        lottieAnimationView.setAnimation("done_red.json")
        val toast = Toast(context)
        toast.setDuration(Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.setView(addToCartLayout)
        toast.show()
    }

    /**
     * Copies stock, price and compare-at price from Firebase into the same product object and
     * returns it. Items with variants match each variant id to a Firebase variant id. Items
     * without variants match optionString instead. Ids are compared as strings ignoring case, and
     * for repeated ids the last match wins.
     */
    fun mergeVariantStock(product: ProductsItem, firebaseVariant: ArrayList<Variant>): ProductsItem{
        try {
            if (!product.variants!!.isEmpty()){
                for (variants in product.variants!!) {
                    for (fbVar in firebaseVariant) {
                        // Recomputed for every Firebase variant, and a null local variant throws
                        // here and stops the merge for the rest of the product.
                        val vId = StringUtils.idToString(variants!!.id)
                        val fbId = StringUtils.idToString(fbVar.id)
                        if (vId.equals(fbId, ignoreCase = true)) {
                            variants.inventoryQuantity = fbVar.inventory_quantity
                            variants.price = fbVar.price
                            variants.compareAtPrice = fbVar.compare_at_price
                        }
                    }
                }
                return product
            } else {
                for (i in firebaseVariant.indices) {
                    val optionId = StringUtils.idToString(product.optionString)
                    val vid = StringUtils.idToString(firebaseVariant[i].id)
                    if (optionId.equals(vid, ignoreCase = true)) {
                        product.availableQuantity = firebaseVariant[i].inventory_quantity
                        product.sellingPrice = firebaseVariant[i].price
                        product.retailPrice = firebaseVariant[i].compare_at_price
                    }
                }
                return product
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
        return product
    }


     /**
      * Loads a fresh animation on each call, so restarting it on the same view replaces the
      * running one.
      */
     fun zoomIn(imgView: ImageView) {
        val zoomIn: Animation =
            AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.zoom_in)
         imgView.startAnimation(zoomIn)
    }
}
