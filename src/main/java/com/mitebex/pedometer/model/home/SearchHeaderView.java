/*
 * Header bar for a search screen: init inflates the layout and looks up the seven child views, so
 * it must run before setListener, which attaches listeners to those views. Every tap comes back to
 * onClick. The back button finishes the host activity. Taps on the city label, city picker, search
 * icon and search text go to the click listener. Of setSearchClicklistener and
 * setTextChangeListener, whichever was called last decides whether the tappable search text or the
 * editable box is shown. Edits in the box toggle the clear icon and are forwarded with their
 * length.
 */
package com.mitebex.pedometer.model.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.base.BaseView;
import com.mitebex.pedometer.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchHeaderView extends BaseView {

    private ImageView back;
    private TextView city;
    private ImageView city_choose;
    private ImageView search_img;
    private EditText search_edit;
    private ImageView icon_clear;
    private TextView search_text;
    /**
     * Receives the taps that onClick forwards; while it is null those taps only reach
     * super.onClick.
     */
    private View.OnClickListener searchClicklistener;
    /**
     * Notified after every edit of search_edit; may stay null, in which case edits only toggle the
     * clear icon.
     */
    private TextChangeListener textChangeListener;

    public SearchHeaderView(Activity context, Bundle bundle, Handler mHandler) {
        super(context, bundle, mHandler);
    }

    @Override
    public void init() {
        mView = mInflater.inflate(R.layout.veiw_search_header, null);
        initView();
    }

    private void initView() {
        back = (ImageView) mView.findViewById(R.id.view_search_header_back);
        city = (TextView) mView.findViewById(R.id.view_search_header_city);
        city_choose = (ImageView) mView.findViewById(R.id.view_search_header_city_choose);
        search_img = (ImageView) mView.findViewById(R.id.view_search_header_city_search);
        search_edit = (EditText) mView.findViewById(R.id.view_search_header_edit);
        icon_clear = (ImageView) mView.findViewById(R.id.view_search_header_clear);
        search_text = (TextView) mView.findViewById(R.id.view_search_header_text);
    }

    @Override
    public void setListener() {
        // All clickable children share this class's onClick, which dispatches on view id;
        // search_edit has no case there, so its taps only reach super.onClick.
        back.setOnClickListener(this);
        city.setOnClickListener(this);
        city_choose.setOnClickListener(this);
        search_img.setOnClickListener(this);
        search_edit.setOnClickListener(this);
        icon_clear.setOnClickListener(this);
        search_text.setOnClickListener(this);

        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the edit box does not
                // shift when the first character is typed or the last one removed.
                if (s.length() == 0) {
                    icon_clear.setVisibility(View.INVISIBLE);
                } else {
                    icon_clear.setVisibility(View.VISIBLE);
                }
                if (textChangeListener != null) {

                    // This also runs when the clear icon empties the box, so the listener then
                    // receives ("", 0).
                    textChangeListener.onTextChange(String.valueOf(s), s.length());
                }
            }
        });

    }

    /**
     * Null or empty names are ignored and the previous text stays; four or more characters use
     * 12sp, so a 3-character name shows at 14sp and a 4-character one at 12sp.
     */
    public void setCityText(String citys) {
        if (!TextUtils.isEmpty(citys)) {
            if (citys.length() >= 4) {
                city.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                city.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            city.setText(citys);
        }
    }

    /**
     * Returns whatever the label shows, which is the layout's own text until setCityText receives
     * a non-empty name.
     */
    public String getCity(){
        return city.getText().toString();
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void fillData() {

    }

    @Override
    public void showNoNet() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void closeNoData() {

    }

    @Override
    public void closeNoNet() {

    }

    /**
     * Switches to tap-to-search mode; neither this nor setTextChangeListener clears the other's
     * listener, only the visibility of the two widgets changes.
     */
    public void setSearchClicklistener(View.OnClickListener searchClicklistener) {
        this.searchClicklistener = searchClicklistener;
        search_text.setVisibility(View.VISIBLE);
        search_edit.setVisibility(View.GONE);
    }

    /**
     * Switches to inline typing mode, hiding the tappable search text.
     */
    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
        search_text.setVisibility(View.GONE);
        search_edit.setVisibility(View.VISIBLE);
    }

    /**
     * Implemented by callers that want the box's full text and its length after each edit.
     */
    public interface TextChangeListener {
        public void onTextChange(String msg, int length);
    }


    /**
     * Receives String events on the main thread; the body takes no action on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getScrollEntiti(String entity) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_search_header_back:
                mContext.finish();
                break;
            case R.id.view_search_header_city:
            case R.id.view_search_header_city_choose:
            case R.id.view_search_header_city_search:
            case R.id.view_search_header_text:
                if (searchClicklistener != null)
                    searchClicklistener.onClick(v);
                break;
            case R.id.view_search_header_clear:
                // Emptying the box fires afterTextChanged, which hides this icon and notifies the
                // text listener.
                search_edit.setText("");
                Utils.HideKeyboard(v);
                break;
        }
        // Runs for every id after the cases above, so the base class also sees each tap.
        super.onClick(v);
    }
}
