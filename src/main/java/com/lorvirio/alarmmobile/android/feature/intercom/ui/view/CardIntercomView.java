/*
 * Contract for the dashboard intercom card. The presenter shows one of three layouts (connecting,
 * not connected, or connected with its readers) or opens the login. It opens an overlay of buttons
 * for the reader at a position, and gives feedback, including spoken feedback, while a buzz-open
 * command is sent.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.view;

import com.lorvirio.alarmmobile.android.feature.intercom.presenter.CardIntercomPresenter;
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.IntercomReaderPresentable;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;

import java.util.List;

import unnamed.CardReaderOverlayAdapter;

public interface CardIntercomView extends AlarmView<CardIntercomPresenter> {

    void showConnectingLayout();

    void showNotConnectedLayout();

    void navigateToBMXLogin();

    void showConnectedLayout(List<IntercomReaderPresentable> devices);

    void showCardOverlay(int position, CharSequence deviceName, int deviceType, List<CardReaderOverlayAdapter.ReaderCardButton> buttons);

    void showSendingCommand();

    void speakBuzzOpenCommand(CharSequence deviceName);
}
