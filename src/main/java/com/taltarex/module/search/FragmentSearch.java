/*
 * Runs the search tab: initView wires the views, opens a local table of past search words, loads
 * hot words over HTTP and lists the saved history. Each text change in the edit text requests
 * suggestions and shows them in a SearchPopupWindows dropdown under the field. Picking a
 * suggestion, a hot word or a history entry, or pressing the keyboard's search key, opens the
 * result screen. Only the search key writes the typed word into history, and only when it is not
 * already stored. mContent holds the last text seen and is shared by the change listener and the
 * search action.
 */
package com.taltarex.module.search;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.ULog;
import com.uq.utils.views.CustomDialog;
import com.taltarex.core.BaseFragment;
import com.taltarex.core.Const;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.bean.SearchDbModel;
import com.taltarex.entity.response.RespHotword;
import com.taltarex.entity.response.RespSuggest;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.emotion.activity.ActivityEmojiDetail;
import com.taltarex.utils.ColorUtils;
import com.taltarex.utils.DataBaseHelper;
import com.taltarex.widgets.CustomColorTextView;
import com.taltarex.widgets.CustomEditText;
import com.taltarex.widgets.CustomFlowTables;

import java.util.ArrayList;
import java.util.List;

/**
 * Search tab. It shows hot words in tables1 and saved history in tables2, and suggestions appear
 * in a popup while typing. Every search path opens ActivityEmojiDetail with the word as "key"
 * and as "name" (its title), type 3 and search true.
 */
public class FragmentSearch extends BaseFragment implements ITabMonitor {
    /**
     * Created in initView, so it is null before that runs; the null checks before dismiss guard
     * against this.
     */
    SearchPopupWindows mPopupWindows;
    private ViewHolder mViewHolder;
    private DataBaseHelper mDbHelper;
    /**
     * Starts empty, so an empty text sends no request; it is also the word the search key searches
     * for and saves.
     */
    private String mContent = "";

    /**
     * Static, so it outlives any single host; onDestroy clears it only when this instance is the
     * one held.
     */
    private static FragmentSearch _fragmentSeach;

    /**
     * The bundle is ignored. One shared instance is created on the first call and returned on
     * every later call, until it is destroyed with its host.
     */
    public static FragmentSearch getInstance(Bundle bundle) {
        if (_fragmentSeach == null) {
            _fragmentSeach = new FragmentSearch();
        }
        return _fragmentSeach;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 宿主销毁后不再缓存，避免持有已销毁的界面
        if (_fragmentSeach == this) {
            _fragmentSeach = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_seach;
    }

    @Override
    protected void initView() {
        // getView must already hold the inflated layout here, and the order matters: bindEvent
        // needs the holder and popup, and updateHistory reads the table created just before it.
        mViewHolder = new ViewHolder(getView());
        mPopupWindows = new SearchPopupWindows(getActivity());
        mDbHelper = new DataBaseHelper(getContext(), "51House.db");
        mDbHelper.createTable(SearchDbModel.class);
        bindEvent();
        getHotword();
        updateHistory();

    }

    private void bindEvent() {
        mViewHolder.editText.setOnTextChangedListener(new CustomEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(String content) {
                // Only text that differs from mContent sends a request, so the same string
                // reported twice in a row leads to a single request.
                if (!mContent.equals(content)) {
                    mContent = content;
                    //联想输入提示
                    getSuggest(mContent);
                }
            }
        });
        mViewHolder.tables1.setOnItemClickListener(new CustomFlowTables.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AnimUtils.ScaleAnim(view);
                // Hot word items keep their word only as visible text, so the label is read back
                // from the item's text_view.
                String tag = ((TextView) view.findViewById(R.id.text_view)).getText().toString();
                Intent intent = new Intent(getActivity(), ActivityEmojiDetail.class);
                intent.putExtra("key", tag);
                intent.putExtra("name", tag);//标题
                intent.putExtra("type", Const.GIF_SEARCH);//搜索
                intent.putExtra("search",true);
                startActivity(intent);
            }
        });
        mViewHolder.tables2.setOnItemClickListener(new CustomFlowTables.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AnimUtils.ScaleAnim(view);
                // History items store the word as the tag of text_view in updateHistory, and that
                // tag is read here rather than the label.
                String tag = (String) view.findViewById(R.id.text_view).getTag();
                Intent intent = new Intent(getActivity(), ActivityEmojiDetail.class);
                intent.putExtra("key", tag);
                intent.putExtra("name", tag);//标题
                intent.putExtra("type", Const.GIF_SEARCH);//搜索
                intent.putExtra("search",true);
                startActivity(intent);
            }
        });

        mPopupWindows.setOnItemClickListener(new SearchPopupWindows.OnItemClickListener() {
            @Override
            public void onItemClicked(String content) {
                ULog.e(content);
                // The chosen suggestion is written into the field before the result screen opens;
                // this path does not save it to history.
                mViewHolder.editText.getEditText().setText(content);
                Intent intent = new Intent(getActivity(), ActivityEmojiDetail.class);
                intent.putExtra("key", content);
                intent.putExtra("name", content);//标题
                intent.putExtra("type", Const.GIF_SEARCH);//搜索
                intent.putExtra("search",true);
                startActivity(intent);
                mPopupWindows.dismiss();
            }
        });

        //清空缓存记录
        mViewHolder.textClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog appears only after the press animation ends, through the
                // onOver callback.
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        final CustomDialog dialog = new CustomDialog(getActivity(), "提示", "清空缓存历史？");
                        dialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
                            @Override
                            public void onSubmit() {
                                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                                // Deletes every row of the table named after SearchDbModel;
                                // updateHistory then redraws the now empty history.
                                db.execSQL("delete from " + SearchDbModel.class.getSimpleName());
                                db.close();
                                updateHistory();
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            }
        });

        //edittext 搜索
        mViewHolder.editText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Other editor actions return false, so the edit text handles them the usual way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The word is saved before the result screen opens, so the next updateHistory
                    // call lists it.
                    saveHistory(mContent);
                    if (mPopupWindows != null) {
                        mPopupWindows.dismiss();
                    }
                    Intent intent = new Intent(getActivity(), ActivityEmojiDetail.class);
                    intent.putExtra("key", mContent);
                    intent.putExtra("name", mContent);//标题
                    intent.putExtra("type", Const.GIF_SEARCH);//搜索
                    intent.putExtra("search",true);
                    startActivity(intent);
                    isSearch = true;
                }
                return isSearch;
            }
        });
    }


    private void saveHistory(String word) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Looks for rows whose mWord equals the word; on a match nothing is inserted, so this path
        // never adds a duplicate.
        Cursor cursor = db.query(SearchDbModel.class.getSimpleName(), null, "mWord=?",
                new String[]{word}, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
        } else {
            cursor.close();
            ContentValues values = new ContentValues();
            values.put("mWord", word);
            db.insert(SearchDbModel.class.getSimpleName(), "", values);
            db.close();
        }
    }

    /**
     * 热门搜索列表
     */
    private void getHotword() {
        HttpHelper.getHotword(getContext(), new OnHttpListener<RespHotword>() {
            @Override
            public void onSuccess(RespHotword data) {
                // Old hot word items are removed first so repeated responses don't pile up.
                mViewHolder.tables1.removeAllViews();

                // layoutHotword is only ever made visible here; with an empty body it keeps
                // whatever visibility it had.
                if (data.getBody().size() > 0) {
                    mViewHolder.layoutHotword.setVisibility(View.VISIBLE);
                }
                for (RespHotword.BodyBean bean : data.getBody()) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.view_seach_item_1, null);
                    CustomColorTextView tv = (CustomColorTextView) view.findViewById(R.id.text_view);
                    tv.setText(bean.getTagName());
                    // The border color arrives as a hex string and is converted before it is
                    // applied to the text view.
                    tv.setColor(ColorUtils.getColorFromHexString(bean.getBorderColor()));
                    mViewHolder.tables1.setTag(bean.getTagName());
                    mViewHolder.tables1.addView(view);
                }

            }
        });
    }

    /**
     * 获取搜索建议列表内容
     */
    private void getSuggest(String key) {
        HttpHelper.getSuggestList(getContext(), key, new OnHttpListener<RespSuggest>() {
            @Override
            public void onSuccess(RespSuggest data) {
                // Titles are collected in response order and replace the popup's whole list.
                List<String> keys = new ArrayList<>();
                for (RespSuggest.BodyBean bean : data.getBody()) {
                    keys.add(bean.getTitle());
                }
                mPopupWindows.setData(keys);
                // The popup drops under the edit text, and layoutContent is handed over so the
                // popup can change its background while open.
                mPopupWindows.showPopupWindow(mViewHolder.editText, mViewHolder.layoutContent);
                // Focus is requested on the field again so typing can continue while the list is
                // shown.
                mViewHolder.editText.getEditText().requestFocus();
                updateHistory();
            }
        });
    }

    /**
     * 数据库加载搜索记录
     */
    private void updateHistory() {
        // A null result hides only the divider line; a list, even an empty one, rebuilds tables2
        // and shows the history block and line only when it has items, so 3 rows show both and 0
        // rows hide both.
        List<SearchDbModel> models = mDbHelper.getListByClass(SearchDbModel.class, false, 0, 50);
        if (models == null) {
            mViewHolder.mView_Line.setVisibility(View.GONE);
        } else {
            mViewHolder.tables2.removeAllViews();
            mViewHolder.layoutHistory.setVisibility(models.size() > 0 ? View.VISIBLE : View.GONE);
            mViewHolder.mView_Line.setVisibility(models.size() > 0 ? View.VISIBLE : View.GONE);
            for (SearchDbModel model : models) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.view_seach_item_2, null);
                TextView tv = (TextView) view.findViewById(R.id.text_view);
                tv.setText(model.getWord());
                // The tag keeps the word for the tables2 click handler.
                tv.setTag(model.getWord());
                mViewHolder.tables2.addView(view);
            }
        }
    }

    @Override
    public void onTabResume() {
        // mViewHolder is null until initView runs, and the shared instance keeps the views of an
        // earlier, closed tab host until it is added again, so tab callbacks do nothing until then.
        if (mViewHolder != null && isAdded()) {
            // History is reloaded each time the tab comes back, and any open suggestion list is
            // closed.
            updateHistory();
            if (mPopupWindows != null) {
                mPopupWindows.dismiss();
            }
        }
    }

    /**
     * Pause and stop need no work for this tab.
     */
    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabStop() {

    }


    /**
     * The generated binder fills these package-visible fields when the constructor binds, so each
     * field needs its matching id in the layout.
     */
    public class ViewHolder {

        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.edit_text)
        CustomEditText editText;
        @Bind(R.id.tables_1)
        CustomFlowTables tables1;
        @Bind(R.id.text_clear)
        TextView textClear;
        @Bind(R.id.tables_2)
        CustomFlowTables tables2;
        @Bind(R.id.layout_history)
        LinearLayout layoutHistory;
        @Bind(R.id.layout_content)
        LinearLayout layoutContent;
        @Bind(R.id.layout_hotword)
        LinearLayout layoutHotword;
        @Bind(R.id.view_line)
        View mView_Line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
