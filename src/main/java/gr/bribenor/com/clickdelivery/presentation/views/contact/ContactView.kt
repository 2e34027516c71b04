/*
 * A contact panel that inflates view_contact into itself. It sets its texts and colour theme from
 * XML attributes at construction, and initView can later restyle it from a ContactModel. Three
 * buttons (chat, brand call, store call) each post a HelpOrderData event on the default EventBus
 * and then open the chat screen or the dialer. The click handlers read the phone and order-id
 * fields, so initView and setOrderId must run before a click for the model's numbers and the order
 * id to be used.
 */
package gr.bribenor.com.clickdelivery.presentation.views.contact

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.donesi.smart.R
import com.zopim.android.sdk.prechat.ZopimChatActivity
import gr.bribenor.com.clickdelivery.AppConfig as Config
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.events.HelpOrderData
import gr.bribenor.com.clickdelivery.remote.model.contact.ContactModel
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import org.greenrobot.eventbus.EventBus

class ContactView : FrameLayout {
    /**
     * Set from the model by initView. If it is still null or blank at the first brand call, the
     * call-center number is written here and reused on later clicks.
     */
    private var customerCarePhone: String? = null
    /**
     * Starts at 0, and setOrderId may make it null; every handler posts 0 in place of null.
     */
    private var orderId: Long? = 0
    /**
     * While this is null, the store call button does nothing: no event is posted and no dialer
     * opens.
     */
    private var storePhone: String? = null

    /**
     * Passes null attributes, so init falls back to the defaults of every styled attribute.
     */
    constructor(context: android.content.Context) : this(context, null)
    constructor(context: android.content.Context, attr: AttributeSet?) : super(context, attr) {
        init(context, attr)
    }

    constructor(context: android.content.Context, attributeSet: AttributeSet?, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    private fun clearStoredPhone() {
        storePhone = null
    }

    private fun init(context: android.content.Context, attrs: AttributeSet?) {
        // Inflation must come first: every findViewById below searches the children added here.
        LayoutInflater.from(context).inflate(R.layout.view_contact, this, true)

        val typedArray = context.obtainStyledAttributes(attrs, Styleables.ContactView)

        // getString returns String?, so the String overloads run here. A missing title or subtitle
        // attribute hides that view, while a missing button text leaves the layout's text in
        // place.
        setContactBrandTitle(typedArray.getString(R.styleable.ContactView_contactBrandTitle))
        setContactBrandSubTitle(typedArray.getString(R.styleable.ContactView_contactBrandSubTitle))
        setContactBrandChatBtnText(typedArray.getString(R.styleable.ContactView_contactBrandChatBtnText))
        setContactBrandCallBtnText(typedArray.getString(R.styleable.ContactView_contactBrandCallBtnText))

        // The grey theme is off by default.
        val useGreyTheme = typedArray.getBoolean(R.styleable.ContactView_contactGreyTheme, false)

        // This is only the starting theme; initView sets it again from model.isButtonsGreyScale.
        updateBackgroundAndButtonColors(useGreyTheme)

        initListeners()

        // Recycled only after every attribute has been read from the array.
        typedArray.recycle()
    }

    private fun initListeners() {
        // Each listener is attached once, at construction. If singleClick returns null, that
        // button gets no handler.
        findViewById<LinearLayout>(ViewIds.contactViewBrandChatBtn)?.apply {
            singleClick()?.subscribe({ startZopimChatForSupport() })
        }

        findViewById<LinearLayout>(ViewIds.contactViewBrandCallBrandBtn)?.apply {
            singleClick()?.subscribe({ startCallBrandSupport() })
        }

        findViewById<LinearLayout>(ViewIds.contactViewStoreCallBtn)?.apply {
            singleClick()?.subscribe({ startCallStoreSupport() })
        }
    }

    private fun startCallBrandSupport() {
        // The event is posted before the number is checked, so it goes out even when the fallback
        // number is dialled.
        EventBus.getDefault().post(HelpOrderData(orderId ?: 0, "call", "checkout"))
        if (customerCarePhone.isNullOrBlank()) {
            customerCarePhone = Config.GET_COMPANY_CALL_CENTER()
        }
        AppUtils.startDialerActivity(context, customerCarePhone)
    }

    private fun startCallStoreSupport() {
        if (storePhone == null) {
            return
        }

        EventBus.getDefault().post(HelpOrderData(orderId ?: 0, "call", "checkout"))
        AppUtils.startDialerActivity(context, storePhone)
    }

    /**
     * Posts a "chat" event, then opens the chat activity with the session config built by
     * AppUtils.
     */
    private fun startZopimChatForSupport() {
        EventBus.getDefault().post(HelpOrderData(orderId ?: 0, "chat", "checkout"))
        ZopimChatActivity.startActivity(context, AppUtils.createZopimSessionConfig())
    }

    /**
     * The grey theme gives a grey background, white buttons, a hidden brand title and a
     * start-aligned subtitle. The default theme reverses each of these and shows the brand title
     * again.
     */
    private fun updateBackgroundAndButtonColors(useGrayScale: Boolean = false) {
        if (useGrayScale) {
            findViewById<LinearLayout>(ViewIds.contactViewRoot)?.setBackgroundResource(R.color.greyLighter)
            findViewById<LinearLayout>(ViewIds.contactViewBrandChatBtn)?.apply {
                setBackgroundResource(R.drawable.round_rectangle_white_4)
            }
            findViewById<LinearLayout>(ViewIds.contactViewBrandCallBrandBtn)?.apply {
                setBackgroundResource(R.drawable.round_rectangle_white_4)
            }
            findViewById<TextView>(ViewIds.contactViewBrandTitle)?.apply {
                visible(false)
            }
            findViewById<TextView>(ViewIds.contactViewBrandSubTitle)?.apply {
                gravity = Gravity.START
            }
        } else {
            findViewById<LinearLayout>(ViewIds.contactViewRoot)?.setBackgroundResource(R.color.white)
            findViewById<LinearLayout>(ViewIds.contactViewBrandChatBtn)?.apply {
                setBackgroundResource(R.drawable.round_rectangle_grey_lighter)
            }
            findViewById<LinearLayout>(ViewIds.contactViewBrandCallBrandBtn)?.apply {
                setBackgroundResource(R.drawable.round_rectangle_grey_lighter)
            }
            findViewById<TextView>(ViewIds.contactViewBrandTitle)?.apply {
                visible(true)
            }
            findViewById<TextView>(ViewIds.contactViewBrandSubTitle)?.apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }

    /**
     * A null model is ignored and leaves the earlier state. The colours are applied before the
     * title visibility, so the title ends up following hasContactStoreTitle and not the grey
     * theme. For example, a CHECKOUT model gives grey buttons, a hidden title, brand call and chat
     * shown, and the store contact hidden.
     */
    fun initView(model: ContactModel?) {
        if (model != null) {
            storePhone = model.contactStorePhone
            customerCarePhone = model.customerCarePhone
            updateBackgroundAndButtonColors(model.isButtonsGreyScale)
            showContactBrandTitle(model.hasContactStoreTitle)

            // Own delivery overrides hasContactBrand and hasContactStore. Brand buttons are shown
            // and the store section is hidden, and the stored phone is cleared so a stale store
            // number can't be dialled.
            when (model.hasOwnDelivery) {
                true -> {
                    showBrandCommunication(true)
                    showStoreContact(false)
                    clearStoredPhone()
                }

                false -> {
                    showBrandCommunication(model.hasContactBrand)
                    showStoreContact(model.hasContactStore)
                }
            }
        }
    }

    /**
     * Int overloads take string resource ids and do nothing when given null.
     */
    fun setContactBrandCallBtnText(text: Int?) {
        if (text != null) {
            findViewById<TextView>(ViewIds.contactViewBrandCallBrandBtnText)?.apply { setText(text) }
        }
    }

    fun setContactBrandChatBtnText(text: Int?) {
        if (text != null) {
            findViewById<TextView>(ViewIds.contactViewBrandChatBtnText)?.apply { setText(text) }
        }
    }

    fun setContactBrandSubTitle(text: Int?) {
        // A null id hides the subtitle; a non-null id sets the text but does not make the view
        // visible again.
        text?.let { findViewById<TextView>(ViewIds.contactViewBrandSubTitle)?.setText(it) }
            ?: findViewById<TextView>(ViewIds.contactViewBrandSubTitle).visible(false)
    }

    fun setContactBrandTitle(text: Int?) {
        text?.let { findViewById<TextView>(ViewIds.contactViewBrandTitle)?.setText(it) }
            ?: findViewById<TextView>(ViewIds.contactViewBrandTitle).visible(false)
    }

    /**
     * String overloads for the button texts leave the text as it is on null, while the title and
     * subtitle setters hide their view on null.
     */
    fun setContactBrandCallBtnText(text: String?) {
        if (text != null) {
            findViewById<TextView>(ViewIds.contactViewBrandCallBrandBtnText)?.apply { this.text = text }
        }
    }

    fun setContactBrandChatBtnText(text: String?) {
        if (text != null) {
            findViewById<TextView>(ViewIds.contactViewBrandChatBtnText)?.apply { this.text = text }
        }
    }

    fun setContactBrandSubTitle(text: String?) {
        if (text != null) {
            findViewById<TextView>(ViewIds.contactViewBrandSubTitle)?.apply { this.text = text }
        } else {
            findViewById<TextView>(ViewIds.contactViewBrandSubTitle).visible(false)
        }
    }

    fun setContactBrandTitle(text: String?) {
        if (text != null) {
            findViewById<TextView>(ViewIds.contactViewBrandTitle)?.apply { this.text = text }
        } else {
            findViewById<TextView>(ViewIds.contactViewBrandTitle).visible(false)
        }
    }

    /**
     * Each store setter hides its view on null and, like the brand setters, never shows it again.
     */
    fun setContactStoreCallBtnText(text: String?) {
        if (text != null) {
            findViewById<TextView>(ViewIds.contactViewStoredCallBtnText)?.apply { this.text = text }
        } else {
            findViewById<TextView>(ViewIds.contactViewStoredCallBtnText).visible(false)
        }
    }

    fun setContactStoreSubTitle(text: String?) {
        if (text != null) {
            findViewById<TextView>(ViewIds.contactViewStoreSubTitle)?.apply { this.text = text }
        } else {
            findViewById<TextView>(ViewIds.contactViewStoreSubTitle).visible(false)
        }
    }

    fun setContactStoreTitle(text: String?) {
        if (text != null) {
            findViewById<TextView>(ViewIds.contactViewStoreTitle)?.apply { this.text = text }
        } else {
            findViewById<TextView>(ViewIds.contactViewStoreTitle).visible(false)
        }
    }

    fun setOrderId(orderId: Long?) {
        this.orderId = orderId
    }

    fun showBrandCommunication(show: Boolean) {
        // Brand call and chat visibility always change together here; updateState can set them
        // apart.
        showBrandContact(show)
        showChatContact(show)
    }

    fun showBrandContact(show: Boolean) {
        findViewById<LinearLayout>(ViewIds.contactViewBrandCallBrandBtn)?.apply {
            visible(show)
        }
    }

    fun showChatContact(show: Boolean) {
        findViewById<LinearLayout>(ViewIds.contactViewBrandChatBtn)?.apply {
            visible(show)
        }
    }

    /**
     * Toggles the brand title view; initView feeds it hasContactStoreTitle.
     */
    fun showContactBrandTitle(show: Boolean) {
        findViewById<TextView>(ViewIds.contactViewBrandTitle)?.apply {
            visible(show)
        }
    }

    fun showStoreContact(show: Boolean) {
        findViewById<LinearLayout>(ViewIds.contactViewStoreContainer)?.apply {
            visible(show)
        }
    }

    /**
     * The root shows if either button is shown, and the spacer only when both are. For example,
     * (true, false) shows the root and the chat button and hides the spacer and the call button,
     * while (false, false) hides the whole panel.
     */
    fun updateState(showChatBrandContact: Boolean, showContactBrand: Boolean) {
        findViewById<LinearLayout>(ViewIds.contactViewRoot)?.apply {
            visible(showChatBrandContact || showContactBrand)
        }

        findViewById<Space>(ViewIds.contactViewSpaceBetweenButtons)?.apply {
            visible(showChatBrandContact && showContactBrand)
        }

        showChatContact(showChatBrandContact)
        showBrandContact(showContactBrand)
    }
}
