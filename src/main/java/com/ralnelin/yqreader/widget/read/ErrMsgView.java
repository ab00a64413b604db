/*
 * Error panel for the reading screen that inflates view_err_layout into itself and shows an image,
 * a message and three action buttons. The buttons are reached through btnMap by their layout ids.
 * Callers use the OperationBtn ids to pick which buttons to show, hide, fetch or attach a click
 * listener to.
 */
package com.ralnelin.yqreader.widget.read;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.util.UI;

import java.util.HashMap;

public class ErrMsgView extends LinearLayout {

    private ImageView iv_ErrorImg;
    private TextView tv_ErrorMsg;

    private Button btn_Back;
    private Button btn_Refresh;
    private Button btn_Setting;

    /**
     * Keyed by the three OperationBtn ids and filled once in the constructor, after inflation has
     * created the buttons.
     */
    private HashMap<Integer, Button> btnMap = new HashMap<>();

    public ErrMsgView(Context context) {
        this(context, null);
    }

    public ErrMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_err_layout, this, true);

        iv_ErrorImg = findViewById(R.id.iv_ErrorImg);
        tv_ErrorMsg = findViewById(R.id.tv_ErrorMsg);

        btn_Back = findViewById(R.id.btn_Back);
        btn_Refresh = findViewById(R.id.btn_Refresh);
        btn_Setting = findViewById(R.id.btn_Setting);

        btnMap.put(R.id.btn_Back, btn_Back);
        btnMap.put(R.id.btn_Refresh, btn_Refresh);
        btnMap.put(R.id.btn_Setting, btn_Setting);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setErrorMsg(@ErrorMsgType int msgRes){
        tv_ErrorMsg.setText(msgRes);
    }

    public void setErrorImg(@ErrorImgType int imgRes){
        iv_ErrorImg.setImageResource(imgRes);
    }

    /**
     * btnId must be one of the three mapped ids; any other value gets null from the map, and the
     * listener call then throws NullPointerException.
     */
    public void setOnClickListenerByOperationBtn(@OperationBtn int btnId, View.OnClickListener listener){
        Button button = btnMap.get(btnId);
        button.setOnClickListener(listener);
    }

    public Button getOperationBtn(@OperationBtn int btnId){
        // Returns null for any id outside the three mapped buttons.
        return btnMap.get(btnId);
    }

    public void showOperationBtns(@OperationBtn int...btnIds){
        // Each id is looked up in btnMap and passed to UI.visible; hideOperationBtns below does
        // the same with UI.gone.
        for (int btnId : btnIds) {
            UI.visible(btnMap.get(btnId));
        }
    }

    public void hideOperationBtns(@OperationBtn int...btnIds){
        for (int btnId : btnIds) {
            UI.gone(btnMap.get(btnId));
        }
    }

    /**
     * Limits the int arguments above to the three button ids for lint checks.
     */
    @IntDef({R.id.btn_Back, R.id.btn_Refresh, R.id.btn_Setting})
    public @interface OperationBtn{}

    @IntDef({})
    public @interface ErrorMsgType{}

    @IntDef({})
    public @interface ErrorImgType{}

}
