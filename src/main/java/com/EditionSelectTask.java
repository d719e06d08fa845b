/*
 * Switches to another edition off the UI thread. After a two-second pause it downloads that
 * edition's handshake. Only if one arrives does it clear cached articles, save the handshake and
 * store the edition id. It then posts the settings event with the result.
 */
package com;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.hs.Handshake;
import ru.belrolia.reader4.event.settings.SelectEditionFromSettings;

public class EditionSelectTask extends BackgroundTask<Void, Void, Void> {

	public final SelectEditionFromSettings settings;

	public EditionSelectTask(final SelectEditionFromSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

	@Override
	public Void doInBackground(Void... params) {
		try {
			Thread.sleep(2000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Handshake handShake = HandshakeManager.downloadHandshake(settings.getEditionId());
		if (handShake != null) {
			ApiEngineHelper.getInstance().clearArticlesCache(ReaderApp.getInstance2());
			HandshakeManager.saveHandshake(handShake);
			ApiEngineHelper.getInstance().putStringValue("settings_selected_editions", settings.getEditionId());
			ApiEngineHelper.getInstance().commitStringDutyValues();
		}
		// State 1 means no handshake came back and 2 means one was saved; the event is posted in
		// both cases.
		settings.setStateHsLoading(handShake == null ? 1 : 2);
		settings.post();
		return null;
	}
}
