/*
 * Four-level address picker built in code. The province tree is read once from the address.json
 * asset with Gson and cached statically. showLevel picks the list to show by clearing choices from
 * that level down and taking the previous choice's sub list. Tapping a row records it in chosen,
 * then either descends a level or reports the chain to the listener when the row has no children
 * or is a street. Tabs on top mirror chosen and let the user jump back to an earlier level;
 * dispatchDraw underlines the current level's tab.
 */
package com.mitebex.pedometer.view.address;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitebex.pedometer.entity.bean.City;
import com.mitebex.pedometer.entity.bean.County;
import com.mitebex.pedometer.entity.bean.Province;
import com.mitebex.pedometer.entity.bean.Street;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省 → 市 → 区县 → 街道 逐级选择：上方一行标签（已选的名称，当前级为“请选择”，下划线指示当前级），
 * 下方为当前级的列表；数据来自 assets/address.json（name、code、sub 下级）
 */
public class AddressSelector extends LinearLayout implements AdapterView.OnItemClickListener {

    public interface OnDialogCloseListener {
        void dialogclose();
    }

    /** address.json 的一个节点 */
    private static class Node {
        String name;
        String code;
        List<Node> sub;
    }

    /**
     * Shared by all instances and loaded at most once per process; if loading fails an empty list
     * is kept, so later calls don't retry.
     */
    private static List<Node> provinces;

    private final LinearLayout tabBar;
    private final TextView[] tabs = new TextView[4];
    /**
     * chosen[i] is the node picked at level i; entries past the current level are always null.
     */
    private final Node[] chosen = new Node[4];
    private final NodeAdapter adapter = new NodeAdapter();
    private final Paint indicatorPaint = new Paint();
    /**
     * The list the adapter shows: either the cached provinces or the sub list of chosen[level -
     * 1].
     */
    private List<Node> current;
    private int level;//0 省 1 市 2 区县 3 街道
    private float textSize = 14;
    private int selectedColor = 0xFFE4393C;
    private int unSelectedColor = 0xFF333333;
    private OnAddressSelectedListener listener;

    public AddressSelector(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        indicatorPaint.setColor(selectedColor);
        tabBar = new LinearLayout(context);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i] = new TextView(context);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setPadding(dp(12), 0, dp(12), 0);
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //回到这一级重新选择
                    showLevel(index);
                }
            });
            tabBar.addView(tabs[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        View line = new View(context);
        line.setBackgroundColor(0xFFDFDFDF);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        showLevel(0);
    }

    private static List<Node> loadProvinces(Context context) {
        if (provinces == null) {
            try {
                // Reads the asset as UTF-8. The TypeToken makes Gson build Node lists all the way
                // down, including the nested sub arrays.
                InputStreamReader reader = new InputStreamReader(context.getAssets().open("address.json"), "UTF-8");
                provinces = new Gson().fromJson(reader, new TypeToken<List<Node>>() {
                }.getType());
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
                provinces = new ArrayList<>();
            }
        }
        return provinces;
    }

    /** 显示第 index 级的列表，清掉它和它以后的选择 */
    private void showLevel(int index) {
        level = index;
        // Clearing from index onward means that going back to the city level drops the old city,
        // county and street choices.
        for (int i = index; i < chosen.length; i++) {
            chosen[i] = null;
        }
        // For index above 0 this needs chosen[index - 1]. Only tabs 0 to level are visible, and
        // every level below the current one has already been picked, so that entry is set.
        current = index == 0 ? loadProvinces(getContext()) : chosen[index - 1].sub;
        updateTabs();
        adapter.notifyDataSetChanged();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.length; i++) {
            // Only tabs up to the current level show. Unpicked tabs read "请选择", and the current
            // level's tab takes the selected colour.
            tabs[i].setVisibility(i <= level ? VISIBLE : GONE);
            tabs[i].setText(chosen[i] != null ? chosen[i].name : "请选择");
            tabs[i].setTextColor(i == level ? selectedColor : unSelectedColor);
            tabs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        // Redraws so dispatchDraw moves the indicator to the new level's tab.
        invalidate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Node node = current.get(position);
        chosen[level] = node;
        // Descends only while a deeper level exists and the node has children; e.g. a county with
        // an empty sub list ends selection at level 2.
        if (level < chosen.length - 1 && node.sub != null && !node.sub.isEmpty()) {
            showLevel(level + 1);
            return;
        }
        // At a leaf the level stays put, and the list is refreshed so the picked row shows in the
        // selected colour.
        updateTabs();
        adapter.notifyDataSetChanged();
        if (listener != null) {
            Province province = new Province();
            province.name = chosen[0].name;
            province.code = chosen[0].code;
            City city = new City();
            city.name = chosen[1].name;
            city.code = chosen[1].code;
            County county = null;
            // County and street beans are built only if those levels were picked, so the listener
            // receives null for missing ones.
            if (chosen[2] != null) {
                county = new County();
                county.name = chosen[2].name;
                county.code = chosen[2].code;
            }
            Street street = null;
            if (chosen[3] != null) {
                street = new Street();
                street.name = chosen[3].name;
                street.code = chosen[3].code;
            }
            listener.onAddressSelected(province, city, county, street);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        //当前级标签下的指示条
        TextView tab = tabs[level];
        // Drawn after the children, so the 2dp bar sits on top of the tab bar's bottom edge,
        // spanning the current tab from left to right.
        canvas.drawRect(tab.getLeft(), tabBar.getBottom() - dp(2), tab.getRight(), tabBar.getBottom(), indicatorPaint);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public void setTextSize(float sp) {
        textSize = sp;
        updateTabs();
        adapter.notifyDataSetChanged();
    }

    public void setIndicatorBackgroundColor(int colorRes) {
        // These setters take colour resource ids, not colour values, and resolve them through
        // resources.
        indicatorPaint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    public void setTextSelectedColor(int colorRes) {
        selectedColor = getResources().getColor(colorRes);
        updateTabs();
        adapter.notifyDataSetChanged();
    }

    public void setTextUnSelectedColor(int colorRes) {
        unSelectedColor = getResources().getColor(colorRes);
        updateTabs();
        adapter.notifyDataSetChanged();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class NodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return current == null ? 0 : current.size();
        }

        @Override
        public Object getItem(int position) {
            return current.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a reused convertView keeps its padding, and only the text, size
            // and colour are reset.
            TextView text = (TextView) convertView;
            if (text == null) {
                text = new TextView(parent.getContext());
                text.setPadding(dp(16), dp(12), dp(16), dp(12));
            }
            Node node = current.get(position);
            text.setText(node.name);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // Compared by identity: the row equal to chosen[level] is highlighted, which happens
            // once a leaf is picked.
            text.setTextColor(node == chosen[level] ? selectedColor : unSelectedColor);
            return text;
        }
    }
}
