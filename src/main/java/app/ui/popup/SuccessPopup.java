/*
 * Shows a full-screen modal popup built from the pop_success layout, with a title, a success line,
 * an optional message and an optional action label. The constructor inflates and fills the views
 * and builds the PopupWindow right away, so these texts are fixed at construction. Only the start
 * message can be changed later. show centers the popup on the activity's decor view, and the close
 * and action views both dismiss it and notify DismissListener.
 */
package app.ui.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torronex.shanghainet.compound.R;
import app.util.StringUtils2;

public class SuccessPopup implements View.OnClickListener{

    private Activity activity;
    private PopupWindow popupWindow=null;
    private WindowManager.LayoutParams winLayoutParams=null;
    private LayoutInflater mLayoutInflater=null;
    private View contentView;
    private TextView titleView;
    private TextView successView;
    private TextView messageView;
    private TextView clickView;
    private LinearLayout startMessageLayout;
    private TextView startMessageView;

    private String titleText;
    private String successText;
    private String messageText;
    private String clickText;
    private String startMessage;

    private DismissListener dismissListener;

    /**
     * Needs an Activity that has a window, since init reads its attributes and layout inflater.
     */
    public SuccessPopup (Activity activity, String titleText, String successText, String messageText,String clickText){
        this.activity = activity;
        this.titleText = titleText;
        this.successText = successText;
        this.messageText = messageText;
        this.clickText = clickText;
        init();
    }

    private void init(){
        winLayoutParams=activity.getWindow().getAttributes();
        mLayoutInflater=activity.getLayoutInflater();
        initViews();
        createPopupWindow();
    }

    private void createPopupWindow(){
        // The window covers the whole screen with a dark see-through background. Being focusable
        // lets it take input while it is shown.
        popupWindow=new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // ARGB color: alpha 0xb0 (176 of 255) over black.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * The action and message rows are hidden when their text is empty by StringUtils2.isEmpty. The
     * other text views keep the layout's default text when their value is empty.
     */
    private void initViews(){
        contentView=mLayoutInflater.inflate(R.layout.pop_success,null);
        LinearLayout llJump=(LinearLayout)contentView.findViewById(R.id.ll_jump);
        LinearLayout llMsg=(LinearLayout)contentView.findViewById(R.id.ll_msg);
        // The start-message row is looked up here, but its visibility is left to setStartMessage.
        startMessageLayout = (LinearLayout) contentView.findViewById(R.id.ll_msg_start);
        startMessageView = (TextView)contentView.findViewById(R.id.tv_msg_start);

        if(StringUtils2.isEmpty(clickText))
            llJump.setVisibility(View.GONE);

        if(StringUtils2.isEmpty(messageText))
            llMsg.setVisibility(View.GONE);

        titleView=(TextView)contentView.findViewById(R.id.title_tv);
        successView=(TextView)contentView.findViewById(R.id.success_tv);
        messageView=(TextView)contentView.findViewById(R.id.tv_success_msg);
        clickView=(TextView)contentView.findViewById(R.id.tv_click);

        if(!StringUtils2.isEmpty(titleText))
            titleView.setText(titleText);

        if(!StringUtils2.isEmpty(successText))
            successView.setText(successText);

        if(!StringUtils2.isEmpty(messageText))
            messageView.setText(messageText);

        if(!StringUtils2.isEmpty(clickText))
            clickView.setText(clickText);

        TextView closeTv=(TextView)contentView.findViewById(R.id.close_tv);
        closeTv.setOnClickListener(this);
        // The listener is attached even when the row is hidden. Both views dismiss the popup and notify dismissListener.
        clickView.setOnClickListener(this);
    }

    public DismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 设置开始提示文字
     */
    public void setStartMessage(String startMessage) {
        // An empty value hides the row and a non-empty one shows it with the text, so a later call
        // can switch it either way.
        this.startMessage = startMessage;
        if(StringUtils2.isEmpty(this.startMessage)){
            startMessageLayout.setVisibility(View.GONE);
        }else{
            startMessageLayout.setVisibility(View.VISIBLE);
            startMessageView.setText(this.startMessage);
        }
    }

    /**
     * Centers the popup with no offset; since the window is full size, it covers the activity.
     */
    public void show(){
        popupWindow.showAtLocation(activity.getWindow().getDecorView(),Gravity.CENTER,0,0);
    }

    @Override
    public void onClick(View v) {
        // Other ids do nothing. The popup is dismissed before the listener runs.
        int id = v.getId();
        // Closing calls dismissListener, so a caller that set one is notified.
        if (id == R.id.close_tv || id == R.id.tv_click) {
            popupWindow.dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    /**
     * Called after a dismissal through the close view or the action view.
     */
    public interface  DismissListener{
        void onDismiss();
    }
}
