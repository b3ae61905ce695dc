/*
 * Wraps Poolakey in-app billing for the game: _init_billing connects, a successful connection
 * queries owned purchases, and each owned or newly bought product goes through
 * _purchase_purchasesucceed. That method posts a delayed Try_Consume_Product call, which callSub
 * dispatches. The ad-removal product is reported to the caller, and other products are consumed.
 * Consumes pass their purchase info to the consume callbacks through _consumequeue, a
 * first-in-first-out list. Dialogs and pauses run as ResumableSub state machines that return to
 * the event loop and resume on results. _initialize must run before any other call, because it
 * creates the BA context and sets the callback module.
 */
package Prisalix.Dots_Boxes;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;

import ir.cafebazaar.poolakey.b4a.B4AException;
import ir.cafebazaar.poolakey.b4a.B4APayment;
import ir.cafebazaar.poolakey.b4a.B4APurchaseInfo;
import ir.cafebazaar.poolakey.b4a.B4APurchaseQuery;
import ir.cafebazaar.poolakey.b4a.B4APurchaseRequest;
import ir.cafebazaar.poolakey.entity.PurchaseInfo;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The Poolakey event prefixes "Poolakey", "Purchase", "Consume" and "Query" route library
 * callbacks to the matching _prefix_event methods below.
 */
public class hw_billingmanager extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static and shared by all instances, so the reflection scan of sub methods runs once per
	 * class, on the first innerInitialize.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	/**
	 * Target of every HWBM_* notification; _class_globals resets it, so it holds the caller's
	 * object only after _initialize assigns it.
	 */
	public Object _callbackmodule = null;
	public B4APayment _payment = null;
	public B4APurchaseInfo _purchase_info = null;
	/**
	 * Set only by a successful connection and never cleared here; _handel_buttonclick reads it to
	 * choose between buying and the store-unavailable dialogs.
	 */
	public boolean _billing_connected = false;
	public String _public_key = "";
	/**
	 * True means billing is refused: _init_billing reports a connection failure with code -40 and
	 * skips connecting.
	 */
	public boolean _shop_is_available = false;
	/**
	 * Purchases awaiting a consume result, oldest first; _consume_purchase appends and
	 * _popconsumed removes from the front.
	 */
	public anywheresoftware.b4a.objects.collections.List _consumequeue = null;
	public main _main = null;
	public g _globalsmodule = null;
	public mps_mainmenu _mps_mainmenu = null;
	public ai_old _ai_old = null;
	public firebasemessaging _firebasemessaging = null;
	public actgame _actgame = null;
	public mps_leaderboard _mps_leaderboard = null;
	public starter _starter = null;
	public httputils2service _httputils2service = null;

	/**
	 * Creates the BA context only once per instance, then runs _class_globals, either directly
	 * through reflection in shell mode or by raising the class_globals event.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.hw_billingmanager");
			// Only the first instance pays for loadHtSubs; later instances reuse the cached map
			// passed to the BA constructor.
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", hw_billingmanager.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	/**
	 * Starts the dialog suggesting a store switch; the call returns at the first WaitFor, and the
	 * rest runs when the dialog closes.
	 */
	public void _ask_immigrate_from_google_2_bazar() throws Exception {
		ResumableSub_Ask_Immigrate_From_Google_2_Bazar rsub = new ResumableSub_Ask_Immigrate_From_Google_2_Bazar(this);
		rsub.resume(ba, null);
	}

	/**
	 * Common failure path for the refused-store check, connect exceptions and Poolakey connection
	 * errors: it logs, shows an async message box and notifies the caller.
	 */
	public String _billing_connectionfailed(String _err) throws Exception {
		Common.LogImpl("514548993", "[IAP] Failed to Connect: " + _err, 0);
		Common.MsgboxAsync(BA.ObjectToCharSequence(_err), BA.ObjectToCharSequence("Error"), ba);
		// Delayed, so HWBM_ConnectionFailed runs from the message queue after this event handler
		// has returned.
		Common.CallSubDelayed2(ba, _callbackmodule, "HWBM_ConnectionFailed", _err);
		return "";
	}

	/**
	 * The purchase query runs only after the connection is up, so owned products are rechecked on
	 * each connect.
	 */
	public String _billing_connectionsucceed() throws Exception {
		Common.LogImpl("514483457", "[IAP] Connection Succeed", 0);
		_billing_connected = true;
		_querypurchases();
		return "";
	}

	/**
	 * Runs from innerInitialize and gives every field its starting value; fields set before this
	 * call would be overwritten.
	 */
	public String _class_globals() throws Exception {
		// A placeholder object; _initialize replaces it afterwards with the real callback.
		_callbackmodule = new Object();
		_payment = new B4APayment();
		_purchase_info = new B4APurchaseInfo();
		_billing_connected = false;
		_public_key = "";
		_shop_is_available = false;
		_consumequeue = new anywheresoftware.b4a.objects.collections.List();
		_consumequeue.Initialize();
		return "";
	}

	/**
	 * Precondition: _initialize has run. The key is stored before connecting because
	 * _connectbilling reads _public_key for the security check.
	 */
	public String _init_billing(String _key) throws Exception {
		_public_key = _key;
		// billing is refused when this package is installed on the device
		_shop_is_available = g._application_installed(ba, "ru.sxbuIDfx.pFSOyagrF");
		// Returning here skips _connectbilling and _waitfor_bm_respond, so no progress dialog is
		// shown.
		if (_shop_is_available) {
			g._add_event_server(ba, -40, 0);
			_billing_connectionfailed("Shop is no available (code: -40)");
			return "";
		}
		// A synchronous exception from building or connecting becomes a localized failure message
		// (text 59) followed by the exception message.
		try {
			_connectbilling();
		} catch (Exception e) {
			ba.setLastException(e);
			_billing_connectionfailed(_localize(59) + "\n" + Common.LastException(ba).getMessage());
		}
		// Runs whether or not connecting threw; it shows a progress dialog for three seconds while
		// the asynchronous connection result arrives.
		_waitfor_bm_respond();
		return "";
	}

	/**
	 * Builds the payment with the stored public key as security check, then connects with prefix
	 * "Poolakey", whose results arrive in _poolakey_connectionsucceed and
	 * _poolakey_connectionfailed.
	 */
	public String _connectbilling() throws Exception {
		_payment.Initialize().EnableSecurityCheck(_public_key).Build(ba);
		_payment.Connect(ba, "Poolakey");
		return "";
	}

	/**
	 * Consume callbacks carry no purchase, so the oldest queued purchase supplies the product id
	 * for the failure message.
	 */
	public String _consume_consumefailed(B4AException _exception) throws Exception {
		_purchase_info = _popconsumed();
		_showconsumefailed(_purchase_info.getProductId(), _exception.getErrorMessage());
		return "";
	}

	/**
	 * Pops the matching queued purchase, so the caller receives its product id and token.
	 */
	public String _consume_consumesucceed() throws Exception {
		_purchase_info = _popconsumed();
		_onconsumesucceeded(_purchase_info.getProductId(), _purchase_info.getPurchaseToken());
		return "";
	}

	/**
	 * The purchase is queued before ConsumeProduct starts, so the entry already exists when the
	 * Consume callback pops it.
	 */
	public String _consume_purchase(B4APurchaseInfo _purchase, String _token) throws Exception {
		_consumequeue.Add(_purchase);
		_payment.ConsumeProduct(ba, "Consume", _token);
		return "";
	}

	/**
	 * Precondition: the queue is non-empty. Every entry comes from _consume_purchase, one for each
	 * ConsumeProduct call.
	 */
	public B4APurchaseInfo _popconsumed() throws Exception {
		// the consume callbacks come in the order of the consumes: each gets its own purchase's info
		B4APurchaseInfo _purchase = (B4APurchaseInfo) _consumequeue.Get(0);
		_consumequeue.RemoveAt(0);
		return _purchase;
	}

	/**
	 * Hides the progress dialog that _try_consume_product opened before consuming.
	 */
	public String _showconsumefailed(String _productid, String _error) throws Exception {
		Common.LogImpl("514811137", "[IAP] Consume Failed (ProductId=" + Common.SmartStringFormatter("", _productid)
				+ ", Error=" + Common.SmartStringFormatter("", _error) + ")", 0);
		Common.ToastMessageShow(BA.ObjectToCharSequence("Consume Failed: " + _error), false);
		Common.ProgressDialogHide();
		return "";
	}

	/**
	 * Closes the consuming progress dialog, then calls HWBM_ConsumeSucceed at once with the
	 * product id and token.
	 */
	public String _onconsumesucceeded(String _productid, String _token) throws Exception {
		Common.LogImpl("514745601", "[IAP] Product Consume Succeed (ProductId=" + Common.SmartStringFormatter("", _productid) + ")", 0);
		Common.ProgressDialogHide();
		Common.CallSubNew3(ba, _callbackmodule, "HWBM_ConsumeSucceed", _productid, _token);
		return "";
	}

	/**
	 * Skipped when the payment was never built, which happens when _init_billing returned early or
	 * was never called.
	 */
	public String _disconnectbilling() throws Exception {
		if (_payment.IsInitialized()) {
			_payment.getConnection().Disconnect();
		}
		return "";
	}

	/**
	 * Reads the field named object from _jo through the Reflection library; if reading fails, it
	 * logs the exception and returns Common.Null.
	 */
	public Object _get_field(Object _jo, String _name) throws Exception {
		Reflection _r = new Reflection();
		_r.Target = _jo;
		try {
			return _r.GetField("object");
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("515073285", BA.ObjectToString(Common.LastException(ba)), 0);
			return Common.Null;
		}
	}

	/**
	 * Results arrive through the "Query" prefix in _query_querysucceed or _query_queryfailed.
	 */
	public String _querypurchases() throws Exception {
		_payment.GetPurchasedProducts(ba, "Query");
		return "";
	}

	/**
	 * Closes the billing connection on activity pause; _billing_connected keeps its value.
	 */
	public String _handel_activity_pause() throws Exception {
		_disconnectbilling();
		return "";
	}

	/**
	 * Runs the buy flow as a ResumableSub, because it may wait on a confirmation dialog before
	 * purchasing.
	 */
	public void _handel_buttonclick(String _productid) throws Exception {
		ResumableSub_Handel_ButtonClick rsub = new ResumableSub_Handel_ButtonClick(this, _productid);
		rsub.resume(ba, null);
	}

	public void _handel_purchasefailure() throws Exception {
		ResumableSub_Handel_PurchaseFailure rsub = new ResumableSub_Handel_PurchaseFailure(this);
		rsub.resume(ba, null);
	}

	/**
	 * innerInitialize runs _class_globals first, so the callback is assigned afterwards, or it
	 * would be reset to a placeholder.
	 */
	public String _initialize(BA _ba, Object _callback) throws Exception {
		innerInitialize(_ba);
		_callbackmodule = _callback;
		return "";
	}

	public boolean _billingconnected() throws Exception {
		return _billing_connected;
	}

	/**
	 * Adapts the Poolakey exception to the shared string-based failure path.
	 */
	public String _poolakey_connectionfailed(B4AException _exception) throws Exception {
		_billing_connectionfailed(_exception.getErrorMessage());
		return "";
	}

	public String _poolakey_connectionsucceed() throws Exception {
		_billing_connectionsucceed();
		return "";
	}

	/**
	 * A cancel only logs, and only when debug logging is on; it shows nothing to the user and
	 * notifies nobody.
	 */
	public String _purchase_purchasecanceled() throws Exception {
		_logpurchasecanceled();
		return "";
	}

	public String _purchase_purchasefailed(B4AException _exception) throws Exception {
		_handlepurchasefailed(_exception.getErrorMessage());
		return "";
	}

	/**
	 * Shows the exception's string form in both the log and a short toast.
	 */
	public String _purchase_purchasefailedtobeginflow(B4AException _exception) throws Exception {
		Common.LogImpl("516252929", "[IAP] Failed To Begin Flow: " + BA.ObjectToString(_exception), 0);
		Common.ToastMessageShow(BA.ObjectToCharSequence("Failed To Begin Flow: " + BA.ObjectToString(_exception)), false);
		return "";
	}

	public String _purchase_purchaseflowbegan() throws Exception {
		if (g._debuglogging) {
			Common.LogImpl("516187393", "[IAP] Purchase Flow Began", 0);
		}
		return "";
	}

	/**
	 * Handles new purchases and also every owned product replayed by _query_querysucceed, so an
	 * unconsumed product passes through here on each connect.
	 */
	public String _purchase_purchasesucceed(B4APurchaseInfo _purchase) throws Exception {
		String _productid = Common.SmartStringFormatter("", _purchase.getProductId());
		String _state = Common.SmartStringFormatter("", _purchase.getHasPurchased());
		// Date and time come from the purchase time in ticks; the device's DateTime formats decide
		// how they look.
		String _date = DateTime.Date(_purchase.getPurchaseTime());
		Common.LogImpl("515728641", "[IAP] Product Purchase Succeed (ProductId=" + _productid + ", Purchase State=" + _state
				+ ", Time=" + Common.SmartStringFormatter("", _date + "-" + DateTime.Time(_purchase.getPurchaseTime())) + ")", 0);
		_purchase_info = _purchase;
		// The product id is lowercased, so ids such as "RemoveAd" still match "removead" in
		// _try_consume_product. The arguments go as one Object[] that callSub unwraps; the delay
		// runs the consume after this callback returns.
		Common.CallSubDelayed2(ba, this, "Try_Consume_Product", new Object[]{_purchase.getObject(),
				_purchase.getProductId().toLowerCase(), _purchase.getPurchaseToken(), _purchase.getPayload()});
		return "";
	}

	public String _logpurchasecanceled() throws Exception {
		if (g._debuglogging) {
			Common.LogImpl("514614529", "[IAP] Purchase Canceled", 0);
		}
		return "";
	}

	/**
	 * Shows a long toast and then starts the purchase-failure dialog flow.
	 */
	public String _handlepurchasefailed(String _error) throws Exception {
		Common.LogImpl("514680065", "[IAP] Purchase Failed, Error: " + _error, 0);
		Common.ToastMessageShow(BA.ObjectToCharSequence("Purchase Failed, Error: " + _error), true);
		_handel_purchasefailure();
		return "";
	}

	/**
	 * The payload given here comes back on the purchase and is compared in _try_consume_product.
	 */
	public String _purchase_product(String _productid, String _payload) throws Exception {
		B4APurchaseRequest _request = new B4APurchaseRequest();
		_request.setProductId(_productid);
		_request.setPayload(_payload);
		_payment.PurchaseProduct(ba, "Purchase", _request);
		return "";
	}

	public String _query_queryfailed(B4AException _exception) throws Exception {
		Common.LogImpl("516121857", "[IAP] Query Failed: " + BA.ObjectToString(_exception), 0);
		return "";
	}

	/**
	 * An empty result gives limit -1, so the loop body never runs; otherwise each owned product is
	 * treated as a fresh successful purchase.
	 */
	public String _query_querysucceed(B4APurchaseQuery _query) throws Exception {
		// The upper bound is size minus one, inclusive: a size of 3 visits indices 0, 1 and 2.
		final int limit = _query.getSize() - 1;
		for (int _i = 0; _i <= limit; _i++) {
			new B4APurchaseInfo();
			_purchase_purchasesucceed(_query.Get(_i));
		}
		return "";
	}

	/**
	 * Returns text for an id: the first branch is for language index 1 and the second for every
	 * other index. Example: _localize(59) with index 0 gives "Problem in initialize in-App
	 * billing".
	 */
	public String _localize(int _id) throws Exception {
		// Ids 1 and 3 are checked before the switch; ids 53 to 60 go through it.
		if (g._appvars._languageindex == 1) {
			if (_id == 1) {
				return "\u0628\u0627 \u062e\u0631\u06cc\u062f \u0627\u06cc\u0646 \u0645\u062d\u0635\u0648\u0644 \u06a9\u0644\u06cc\u0647 \u062a\u0628\u0644\u06cc\u063a\u0627\u062a \u0628\u0627\u0632\u06cc \u062d\u0630\u0641 \u062e\u0648\u0627\u0647\u0646\u062f \u0634\u062f. \u0648\u0644\u06cc \u0634\u0645\u0627 \u0647\u0645\u0686\u0646\u0627\u0646 \u062f\u0631 \u0635\u0648\u0631\u062a\u06cc \u06a9\u0647 \u0628\u062e\u0648\u0627\u0647\u06cc\u062f \u0645\u06cc\u062a\u0648\u0627\u0646\u06cc\u062f \u062c\u0647\u062a \u06af\u0631\u0641\u062a\u0646 \u0633\u06a9\u0647 \u0631\u0627\u06cc\u06af\u0627\u0646 \u0648\u06cc\u062f\u0626\u0648 \u0628\u0628\u06cc\u0646\u06cc\u062f.";
			}
			if (_id == 3) {
				return "\u062e\u0637\u0627! \u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644\u062a \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0648 \u06a9\u0646\u062a\u0631\u0644 \u06a9\u0646!";
			}
			switch (_id) {
				case 53:
					return "\u062e\u0631\u06cc\u062f \u0627\u0645\u06a9\u0627\u0646 \u067e\u0630\u06cc\u0631 \u0646\u06cc\u0633\u062a."
							+ BA.ObjectToString(Common.Chr(10))
							+ "\u0627\u06af\u0631 \u0645\u0627\u06cc\u06a9\u062a \u0631\u0648 \u0646\u0635\u0628 \u0646\u06a9\u0631\u062f\u06cc\u062f\u060c \u0644\u0637\u0641\u0627 \u0627\u062e\u0631\u0628\u0646 \u0646\u0633\u062e\u0647 \u0627\u0648\u0646\u0631\u0648 \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f.";
				case 54:
					return "\u0641\u0631\u0648\u0634\u06af\u0627\u0647";
				case 55:
					return "\u062e\u0631\u06cc\u062f \u0627\u0645\u06a9\u0627\u0646 \u067e\u0630\u06cc\u0631 \u0646\u06cc\u0633\u062a."
							+ BA.ObjectToString(Common.Chr(10))
							+ "\u0627\u06af\u0631 \u06a9\u0627\u0641\u0647 \u0628\u0627\u0632\u0627\u0631 \u0631\u0648 \u0646\u0635\u0628 \u0646\u06a9\u0631\u062f\u06cc\u062f\u060c \u0644\u0637\u0641\u0627 \u0627\u062e\u0631\u0628\u0646 \u0646\u0633\u062e\u0647 \u0627\u0648\u0646\u0631\u0648 \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f.";
				case 56:
					return "\u062e\u0631\u06cc\u062f \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f.";
				case 57:
					return "\u062e\u0631\u06cc\u062f \u0642\u0628\u0644\u06cc \u0634\u0645\u0627 \u0645\u0631\u0628\u0648\u0637 \u0628\u0647 \u0627\u06cc\u0646 \u06af\u0648\u0634\u06cc \u0634\u0645\u0627 \u0646\u0628\u0648\u062f\u0647";
				case 58:
					return "Couldn't Get Owned_Products";
				case 59:
					return "\u0645\u0634\u06a9\u0644 \u062f\u0631 \u0627\u062c\u0631\u0627\u06cc \u0641\u0631\u0648\u0634\u06af\u0627\u0647\u060c \u0627\u0645\u06a9\u0627\u0646 \u062e\u0631\u06cc\u062f \u0646\u06cc\u0633\u062a. "
							+ BA.ObjectToString(Common.Chr(10))
							+ "\u0627\u06af\u0631 \u06a9\u0627\u0641\u0647 \u0628\u0627\u0632\u0627\u0631 \u06cc\u0627 \u0641\u0631\u0648\u0634\u06af\u0627\u0647\u06cc \u06a9\u0647 \u0628\u0627\u0632\u06cc \u0631\u0627 \u0627\u0632 \u0627\u0646 \u0646\u0635\u0628 \u06a9\u0631\u062f\u06cc\u062f\u060c \u0631\u0648 \u0646\u0635\u0628 \u0646\u06a9\u0631\u062f\u06cc\u062f\u060c \u0644\u0637\u0641\u0627 \u0627\u062e\u0631\u0628\u0646 \u0646\u0633\u062e\u0647 \u0627\u0648\u0646\u0631\u0648 \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f";
				case 60:
					return "\u062e\u0631\u06cc\u062f \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f";
				default:
					break;
			}
		} else {
			if (_id == 1) {
				return "With buying this, all ads will be removed, but you still can watch videos for free Coins.";
			}
			if (_id == 3) {
				return "Error, Please check your connection to internet.";
			}
			switch (_id) {
				case 53:
					return "purchase is not possible";
				case 54:
					return "SHOP";
				case 55:
					return "purchase is not possible";
				case 56:
					return "Purchase Fail";
				case 57:
					return "Previous purchase was not from this device";
				case 58:
					return "Couldn't Get Owned_Products";
				case 59:
					return "Problem in initialize in-App billing";
				case 60:
					return "Successful Purchase";
				default:
					break;
			}
		}
		// An id not handled in either branch, for example 2, gives an empty string.
		return "";
	}

	/**
	 * _ids holds four values: [0] the raw PurchaseInfo, [1] the lowercased product id, [2] the
	 * purchase token and [3] the payload.
	 */
	public String _try_consume_product(Object[] _ids) throws Exception {
		Object _purchase = _ids[0];
		String _productid = BA.ObjectToString(_ids[1]);
		String _token = BA.ObjectToString(_ids[2]);
		// The payload is compared with the text that _handel_buttonclick sent as payload. A
		// mismatch only shows message 57, and processing goes on.
		if (!BA.ObjectToString(_ids[3]).equals(g._appvars._lastmessagetext)) {
			Common.ToastMessageShow(BA.ObjectToCharSequence(_localize(57)), true);
		}
		// The ad-removal product is never consumed; each time it is seen, including on every
		// query, the caller is told again.
		if (_productid.equals("removead")) {
			Common.CallSubNew(ba, _callbackmodule, "HWBM_RemoveAd_PurchaseSucceed");
		} else {
			Common.ToastMessageShow(BA.ObjectToCharSequence(_localize(60) + "  -  " + _productid), true);
			Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Consuming Purchase..."));
			// The raw PurchaseInfo is wrapped in a new B4APurchaseInfo, so the consume queue holds
			// wrappers that _popconsumed can cast.
			_consume_purchase((B4APurchaseInfo) AbsObjectWrapper.ConvertToWrapper(new B4APurchaseInfo(),
					(PurchaseInfo) _purchase), _token);
		}
		return "";
	}

	/**
	 * Only displays a timed progress dialog; it does not check whether billing has answered.
	 */
	public void _waitfor_bm_respond() throws Exception {
		ResumableSub_WaitFor_BM_Respond rsub = new ResumableSub_WaitFor_BM_Respond(this);
		rsub.resume(ba, null);
	}

	/**
	 * The only sub reached by name here is Try_Consume_Product, from the CallSubDelayed2 in
	 * _purchase_purchasesucceed; every other name returns SubNotFound.
	 */
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		// The delayed call passed its Object[] as a single argument, so args[0] is unwrapped back
		// into the four-element array.
		if (BA.fastSubCompare(sub, "TRY_CONSUME_PRODUCT")) {
			return _try_consume_product((Object[]) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}

	/**
	 * The dialog results are delivered to the ResumableSubs through WaitFor("msgbox_result"); this
	 * body does nothing.
	 */
	public void _msgbox_result(int _result) throws Exception {
	}

	/**
	 * Shows a progress dialog, sleeps three seconds, then hides it.
	 */
	public static class ResumableSub_WaitFor_BM_Respond extends BA.ResumableSub {
		hw_billingmanager parent;

		public ResumableSub_WaitFor_BM_Respond(hw_billingmanager parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// State 0 returns to the event loop after Sleep and sets the state to 1, so the next
			// resume only hides the dialog and ends.
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						this.state = -1;
						Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Wait please ..."));
						Common.Sleep(ba, this, 3000);
						this.state = 1;
						return;
					case 1:
						this.state = -1;
						Common.ProgressDialogHide();
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * After a failed purchase it shows message 56. For app mode 11 with country "IR" it opens the
	 * store-switch dialog. Otherwise it picks a help URL by app mode and, on one device
	 * manufacturer only, offers to open that URL.
	 */
	public static class ResumableSub_Handel_PurchaseFailure extends BA.ResumableSub {
		Phone _p = null;
		String _surl = "";
		String _appstorename = "";
		int _ret = 0;
		IntentWrapper _i = null;
		hw_billingmanager parent;

		public ResumableSub_Handel_PurchaseFailure(hw_billingmanager parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						this.state = 1;
						Common.ToastMessageShow(BA.ObjectToCharSequence(parent._localize(56)), false);
						break;
					// State 3 hands off to the store-switch dialog, and state 5 starts the
					// help-URL branch.
					case 1:
						this.state = 30;
						if (parent._globalsmodule._appvars._appmode == 11 && parent._globalsmodule._appvars._countrycode.equals("IR")) {
							this.state = 3;
						} else {
							this.state = 5;
						}
						break;
					case 3:
						this.state = 30;
						parent._ask_immigrate_from_google_2_bazar();
						break;
					case 5:
						this.state = 6;
						parent._globalsmodule._add_event_server(ba, 12, parent._globalsmodule._appvars._appmode);
						_p = new Phone();
						_surl = "";
						break;
					// App mode 1 and app mode 2 each set their own help URL; any other mode leaves
					// _surl empty.
					case 6:
						this.state = 11;
						if (parent._globalsmodule._appvars._appmode == 1) {
							this.state = 8;
						}
						break;
					case 8:
						this.state = 11;
						_surl = "https://help.cafebazaar.ir/categories/72/articles/431";
						break;
					case 11:
						this.state = 12;
						break;
					case 12:
						this.state = 17;
						if (parent._globalsmodule._appvars._appmode == 2) {
							this.state = 14;
						}
						break;
					case 14:
						this.state = 17;
						_surl = "https://myket.ir/support/pages/resolve-payment-permission-issue-in-some-devices/";
						break;
					case 17:
						this.state = 18;
						break;
					case 18:
						this.state = 23;
						// Goes on to the dialog only when a URL was chosen and the lowercased
						// manufacturer name equals the one checked; otherwise it returns here.
						if (!(!_surl.equals("") && Phone.getManufacturer().toLowerCase().equals("xiaomi"))) {
							this.state = 20;
						}
						break;
					case 20:
						this.state = 23;
						return;
					// The dialog title is one of two store names, chosen by whether the app mode
					// is 1.
					case 23: {
						this.state = 24;
						_appstorename = BA.ObjectToString(parent._globalsmodule._appvars._appmode == 1
								? "\u06a9\u0627\u0641\u0647 \u0628\u0627\u0632\u0627\u0631"
								: "\u0645\u0627\u06cc\u06a9\u062a");
						CanvasWrapper.BitmapWrapper icon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
								new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null);
						Common.Msgbox2Async(BA.ObjectToCharSequence("\u0627\u06af\u0631 \u062f\u0631 \u062e\u0631\u06cc\u062f \u0627\u06cc\u0646\u062a\u0631\u0646\u062a\u06cc \u0645\u0634\u06a9\u0644\u06cc \u062f\u0627\u0631\u06cc\u062f\u060c \u062c\u0647\u062a \u0628\u0631\u0637\u0631\u0641 \u0634\u062f\u0646 \u0645\u0634\u06a9\u0644 \u0631\u0648\u06cc \u0631\u0627\u0647\u0646\u0645\u0627\u06cc\u06cc \u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f."),
								BA.ObjectToCharSequence(_appstorename),
								"\u0631\u0627\u0647\u0646\u0645\u0627\u06cc\u06cc", "", "\u0627\u0646\u0635\u0631\u0627\u0641",
								icon, ba, true);
						Common.WaitFor("msgbox_result", ba, this, null);
						this.state = 31;
						return;
					}
					// Only the positive button opens the URL; a negative answer or a cancel
					// returns.
					case 24:
						this.state = 29;
						if (_ret != DialogResponse.POSITIVE) {
							this.state = 26;
						}
						break;
					case 26:
						this.state = 29;
						return;
					case 29:
						this.state = 30;
						// Opens the help URL with a VIEW intent aimed at one browser package
						// through SetComponent.
						_i = new IntentWrapper();
						_i.Initialize("android.intent.action.VIEW", _surl);
						_i.SetComponent("com.android.chrome");
						Common.StartActivity(ba, _i.getObject());
						break;
					case 30:
						this.state = -1;
						break;
					// The resume after WaitFor: result[0] holds the dialog response, which is
					// stored before state 24 tests it.
					case 31:
						this.state = 24;
						_ret = (Integer) result[0];
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Buy-button flow. When connected it confirms the ad-removal product, notifies the caller,
	 * starts the purchase and records an event. When not connected it shows a message or store
	 * guidance chosen by app mode and country.
	 */
	public static class ResumableSub_Handel_ButtonClick extends BA.ResumableSub {
		int _ret = 0;
		String _smsg = "";
		Phone.PhoneIntents _p = null;
		hw_billingmanager parent;
		String _productid;

		public ResumableSub_Handel_ButtonClick(hw_billingmanager parent, String _productid) {
			this.parent = parent;
			this._productid = _productid;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								return;
							case 0:
								this.state = 1;
								break;
							case 1:
								this.state = 46;
								// Uses the flag set by the connection callback, not a live check
								// of the connection.
								if (parent._billingconnected()) {
									this.state = 3;
								} else {
									this.state = 27;
								}
								break;
							case 3:
								this.state = 4;
								break;
							case 4:
								this.state = 25;
								// From here to state 22, any exception jumps to state 24, which
								// logs it and asks the user to tap again shortly.
								this.catchState = 24;
								this.state = 6;
								break;
							case 6:
								this.state = 7;
								this.catchState = 24;
								break;
							case 7:
								this.state = 14;
								if (_productid.equals("removead")) {
									this.state = 9;
								}
								break;
							case 9: {
								this.state = 10;
								CanvasWrapper.BitmapWrapper icon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
										new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null);
								// Only the ad-removal product gets this confirmation, with text 1
								// and two buttons; other products go straight to the purchase.
								Common.Msgbox2Async(BA.ObjectToCharSequence(parent._localize(1)), BA.ObjectToCharSequence(""),
										parent._globalsmodule._appvars._strings[22], parent._globalsmodule._appvars._strings[6],
										"", icon, ba, true);
								Common.WaitFor("msgbox_result", ba, this, null);
								this.state = 47;
								return;
							}
							case 10:
								this.state = 13;
								if (_ret != DialogResponse.POSITIVE) {
									this.state = 12;
								}
								break;
							// A decline records an event with -100 and returns, so no purchase
							// starts.
							case 12:
								this.state = 13;
								parent._globalsmodule._add_event_server(ba, 10, -100);
								return;
							case 13:
								this.state = 14;
								break;
							case 14:
								this.state = 15;
								// The caller is notified before the purchase opens; the payload is
								// the current _lastmessagetext, which _try_consume_product later
								// compares.
								Common.CallSubNew(ba, parent._callbackmodule, "HWBM_BeforeOpenPopup");
								parent._purchase_product(_productid, parent._globalsmodule._appvars._lastmessagetext);
								break;
							case 15:
								this.state = 22;
								if (!_productid.equals("removead")) {
									this.state = 17;
								} else {
									this.state = 19;
								}
								break;
							case 17:
								this.state = 22;
								// The value after the first four characters must be numeric: an id
								// such as "coin500" gives 500. A non-numeric suffix throws, and
								// the catch state handles it.
								parent._globalsmodule._add_event_server(ba, 10, (int) Double.parseDouble(_productid.substring(4)));
								break;
							case 19:
								this.state = 22;
								parent._globalsmodule._add_event_server(ba, 10, -1);
								break;
							case 22:
								this.state = 25;
								break;
							// Reached only through the outer catch while catchState is 24.
							// Resetting catchState to 0 means a later exception is thrown to the
							// caller.
							case 24:
								this.state = 25;
								this.catchState = 0;
								Common.LogImpl("514417937", BA.ObjectToString(Common.LastException(ba)), 0);
								Common.ToastMessageShow(BA.ObjectToCharSequence("\u0644\u0637\u0641\u0627 \u0686\u0646\u062f \u0644\u062d\u0638\u0647 \u0628\u0639\u062f \u0645\u062c\u062f\u062f\u0627 \u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f."), true);
								break;
							case 25:
								this.state = 46;
								this.catchState = 0;
								break;
							case 27:
								this.state = 28;
								break;
							// App modes 1 and 2 get a store dialog, mode 11 branches on country,
							// and every other mode gets a plain message.
							case 28:
								this.state = 45;
								if (parent._globalsmodule._appvars._appmode != 1 && parent._globalsmodule._appvars._appmode != 2) {
									if (parent._globalsmodule._appvars._appmode == 11) {
										this.state = 36;
									} else {
										this.state = 44;
									}
								} else {
									this.state = 30;
								}
								break;
							case 30: {
								this.state = 31;
								_smsg = BA.ObjectToString(parent._globalsmodule._appvars._appmode == 1 ? parent._localize(55) : parent._localize(53));
								CanvasWrapper.BitmapWrapper icon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
										new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null);
								Common.Msgbox2Async(BA.ObjectToCharSequence(_smsg), BA.ObjectToCharSequence(""),
										parent._globalsmodule._appvars._strings[22], parent._globalsmodule._appvars._strings[23],
										"", icon, ba, false);
								Common.WaitFor("msgbox_result", ba, this, null);
								this.state = 48;
								return;
							}
							case 31:
								this.state = 34;
								if (_ret == DialogResponse.POSITIVE) {
									this.state = 33;
								}
								break;
							case 33:
								this.state = 34;
								// A positive answer opens the store's website in the browser; the
								// site depends on whether the app mode is 1.
								_p = new Phone.PhoneIntents();
								Common.StartActivity(ba, Phone.PhoneIntents.OpenBrowser(BA.ObjectToString(
										parent._globalsmodule._appvars._appmode == 1 ? "https://cafebazaar.ir" : "https://myket.ir/")));
								break;
							case 34:
								this.state = 45;
								break;
							case 36:
								this.state = 37;
								break;
							case 37:
								this.state = 42;
								// Outside "IR" only a plain message is shown; inside "IR" the
								// store-switch dialog opens.
								if (!parent._globalsmodule._appvars._countrycode.equals("IR")) {
									this.state = 39;
								} else {
									this.state = 41;
								}
								break;
							case 39:
								this.state = 42;
								Common.MsgboxAsync(BA.ObjectToCharSequence("purchase is not possible"), BA.ObjectToCharSequence(""), ba);
								break;
							case 41:
								this.state = 42;
								parent._ask_immigrate_from_google_2_bazar();
								break;
							case 42:
								this.state = 45;
								break;
							case 44:
								this.state = 45;
								Common.MsgboxAsync(BA.ObjectToCharSequence("\u062e\u0631\u06cc\u062f \u0627\u0645\u06a9\u0627\u0646 \u067e\u0630\u06cc\u0631 \u0646\u06cc\u0633\u062a."),
										BA.ObjectToCharSequence(""), ba);
								break;
							case 45:
								this.state = 46;
								break;
							case 46:
								this.state = -1;
								break;
							case 47:
								this.state = 10;
								_ret = (Integer) result[0];
								break;
							case 48:
								this.state = 31;
								_ret = (Integer) result[0];
								break;
							default:
								break;
						}
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Asks the user to reinstall from another store and, on a positive answer, opens its listing.
	 */
	public static class ResumableSub_Ask_Immigrate_From_Google_2_Bazar extends BA.ResumableSub {
		int _ret = 0;
		hw_billingmanager parent;

		public ResumableSub_Ask_Immigrate_From_Google_2_Bazar(hw_billingmanager parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0: {
						this.state = 1;
						CanvasWrapper.BitmapWrapper icon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
								new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null);
						Common.Msgbox2Async(BA.ObjectToCharSequence("\u062f\u0648\u0633\u062a \u0639\u0632\u06cc\u0632\u060c \u0628\u0647 \u062f\u0644\u06cc\u0644 \u062a\u062d\u0631\u06cc\u0645 \u06af\u0648\u06af\u0644 \u0627\u0645\u06a9\u0627\u0646 \u062e\u0631\u06cc\u062f \u062f\u0631\u0648\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u06cc \u0646\u06cc\u0633\u062a."
										+ BA.ObjectToString(Common.Chr(10))
										+ "\u0634\u0645\u0627 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0628\u0627\u0632\u06cc \u0631\u0627 \u0645\u062c\u062f\u062f\u0627 \u0627\u0632 \u0637\u0631\u06cc\u0642 \u06a9\u0627\u0641\u0647 \u0628\u0627\u0632\u0627\u0631 \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f \u0648 \u0628\u0627 \u0642\u06cc\u0645\u062a \u0628\u0633\u06cc\u0627\u0631 \u067e\u0627\u06cc\u06cc\u0646\u062a\u0631 \u062e\u0631\u06cc\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f."),
								BA.ObjectToCharSequence(B4AApplication.getLabelName()),
								parent._globalsmodule._appvars._strings[22], parent._globalsmodule._appvars._strings[23],
								"", icon, ba, false);
						Common.WaitFor("msgbox_result", ba, this, null);
						this.state = 7;
						return;
					}
					case 1:
						this.state = 6;
						if (_ret == DialogResponse.POSITIVE) {
							this.state = 3;
						}
						break;
					case 3:
						this.state = 6;
						// Store index 1 with this app's package name; a negative answer or a
						// cancel skips this step and ends.
						parent._globalsmodule._openstorelisting(ba, 1, "Prisalix.Dots_Boxes", 0);
						break;
					case 6:
						this.state = -1;
						break;
					case 7:
						this.state = 1;
						_ret = (Integer) result[0];
						break;
					default:
						break;
				}
			}
		}
	}
}
