// Stand-in for flowlayout-lib's TagAdapter (com.zhy.view.flowlayout), which is not served here:
// holds the tag data, makes one view per tag and tells its TagFlowLayout to rebuild on change.
package com.zhy.view.flowlayout;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private List<T> tagDatas;
    private Runnable onDataChangedListener;

    public TagAdapter(List<T> datas) {
        tagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    void setOnDataChangedListener(Runnable listener) {
        onDataChangedListener = listener;
    }

    public int getCount() {
        return tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) onDataChangedListener.run();
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
