// Stands in for the Pluto library (not served by any registry), written from the app's calls.
package com.minggo.pluto.common;

import android.os.AsyncTask;

import com.google.gson.Gson;

/** 子类可覆写 a(P...)（后台）与 a(R)（主线程收尾），也可直接覆写 doInBackground/onPostExecute */
public class CommonAsyncTask<P, G, R> extends AsyncTask<P, G, R> {

    /** 子类解析回复用 */
    protected Gson gson = new Gson();

    protected R a(P... params) {
        return null;
    }

    protected void a(R result) {
    }

    @Override
    protected R doInBackground(P... params) {
        return a(params);
    }

    @Override
    protected void onPostExecute(R result) {
        a(result);
    }
}
