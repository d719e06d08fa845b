/*
 * A settings dialog that offers to link more social accounts. On view creation it hides the button
 * of each provider already stored under the "providers" preference and wires the remaining buttons
 * to connectSocial. connectSocial maps the tapped button to a ProviderId and starts that network's
 * login. Facebook's result comes through the callback registered on a hidden LoginButton. Every
 * provider reports back through SocialLoginCallback: a token goes to the user view model and an
 * error goes to the hosting activity, and both paths close the dialog.
 */
package ru.belrolia.reader5.settings.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ContextUtils
import com.AccessTokenListener
import com.facebook.login.LoginManager
import com.facebook.login.widget.LoginButton
import ru.belrolia.reader.R
import ru.belrolia.reader5.data.search.getIntList
import ru.belrolia.reader5.data.search.getStringList
import ru.belrolia.reader5.settings.UserProfileApiProvider
import ru.belrolia.reader5.settings.base.DialogSettingsBase
import ru.belrolia.reader5.settings.account.social.FaceBookSdkWrapper
import ru.belrolia.reader5.settings.account.social.OkSdkWrapper
import ru.belrolia.reader5.settings.account.social.VkSdkWrapper
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set
import ru.belrolia.utils.social.GoogleAuthSdkWrapper
import ru.belrolia.riadata.settings.consts.ProviderId

class DialogConnectSocialNetwork : DialogSettingsBase(), AccessTokenListener {

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    return inflater.inflate(ru.ria.ria.R.layout.fragment_settings_dialog_connect_social_network, container, false)
  }

  override fun getPeekHeight(): Int {
      // The peek height comes from a fixed dimension resource, not from the measured height of the
      // content.
      return requireContext().resources.getDimensionPixelSize(ru.ria.ria.R.dimen.bottom_dialog_connect_social_network_height)
    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val preferences = prefs()
    // Stored providers are read as an integer list only when the default list holds integers
    val defaultProviders: ArrayList<*> = arrayListOf<String>()
    @Suppress("UNCHECKED_CAST")
    val connectedProviders = if (defaultProviders.isNotEmpty() && defaultProviders[0] is Int) {
      preferences.getIntList("providers", defaultProviders as ArrayList<Int>) as ArrayList<String>
    } else {
      preferences.getStringList("providers", defaultProviders as ArrayList<String>) as ArrayList<String>
    }
    for (provider in connectedProviders) {
      // valueOf needs each stored text to match an enum constant name exactly; any other value
      // throws IllegalArgumentException.
      when(ProviderId.valueOf(provider)) {
        ProviderId.facebook -> this@DialogConnectSocialNetwork.requireView().findViewById<View>(R.id.fbButton).visibility = View.GONE
        ProviderId.vkontakte -> this@DialogConnectSocialNetwork.requireView().findViewById<View>(R.id.vkButton).visibility = View.GONE
        ProviderId.odnoklassniki -> this@DialogConnectSocialNetwork.requireView().findViewById<View>(R.id.clButton).visibility = View.GONE
        ProviderId.google -> this@DialogConnectSocialNetwork.requireView().findViewById<View>(R.id.googleButton).visibility = View.GONE
        else -> {}
      }
    }
    requireView().findViewById<View>(R.id.fbButton).setOnClickListener { connectSocial(it) }
    requireView().findViewById<View>(R.id.clButton).setOnClickListener { connectSocial(it) }
    requireView().findViewById<View>(R.id.vkButton).setOnClickListener { connectSocial(it) }
    requireView().findViewById<View>(R.id.googleButton).setOnClickListener { connectSocial(it) }
    // This registration must happen before any tap, because the Facebook branch of connectSocial
    // only clicks this button and relies on this callback for the result.
    FaceBookSdkWrapper.registerCallBack(requireView().findViewById(R.id.fbLoginButton), this)

  }

  override fun onError(providerId: ProviderId, err: String){
    (this.activity as UserProfileApiProvider).showErrMessage(err)
    dismissAllowingStateLoss()
  }

  override fun onAccessTokenReady(providerId: ProviderId, accessToken: String) {
    userViewModel().addProvider(providerId, accessToken)
    dismissAllowingStateLoss()
  }

  private fun connectSocial(view: View) {
    // The flag is stored before the login flow starts, whether or not the login later succeeds.
    prefs()["social_netw_attach_req_flag"] = true

    val providerId = when (view.id) {
      requireView().findViewById<View>(R.id.googleButton).id -> ProviderId.google
      requireView().findViewById<View>(R.id.fbButton).id -> ProviderId.facebook
      requireView().findViewById<View>(R.id.clButton).id -> ProviderId.odnoklassniki
      requireView().findViewById<View>(R.id.vkButton).id -> ProviderId.vkontakte
      else -> throw Exception("Unknown provider!")
    }

    val activity = ContextUtils.getActivity(view.context)

    when (providerId) {
      ProviderId.facebook -> {
        // Any current Facebook session is ended before the hidden login button is clicked.
        LoginManager.getInstance().logOut()
        requireView().findViewById<LoginButton>(R.id.fbLoginButton).callOnClick()
      }
      ProviderId.vkontakte -> {
        VkSdkWrapper.onLoginClicked(activity, this@DialogConnectSocialNetwork)
      }
      ProviderId.odnoklassniki -> {
        OkSdkWrapper.onLoginClicked(activity, this@DialogConnectSocialNetwork)
      }
      ProviderId.google -> {
        // Only this branch asserts that the activity is non-null; the other branches pass it on as
        // it is.
        GoogleAuthSdkWrapper.signIn(activity!!, this@DialogConnectSocialNetwork)
      }
      else -> {}
    }

  }

  companion object {

    val TAG = "DialogConnectSocialNetwork"
  }
}
