/*
 * Declares callbacks an activity implements to set up broadcast actions, handle received
 * broadcasts and process messages.
 */
package com.ralnelin.yqreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import java.util.ArrayList;

public interface IActivity {
	void setupActions(final ArrayList<String> actions);
	
	void handleBroadcast(Context context, Intent intent);
	
	void handleUiMessage(Message msg) ;
}
