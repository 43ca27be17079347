/*
 * Shows the class tab as two ClassItem cards filled from one class-list request, one for pack
 * types and one for emoticon types. initView finds the views, wires both cards through bindEvent
 * and then calls getData, whose cached or fresh RespClass goes through setData to the card
 * matching each group's type. A card's title opens the full class list for its kind, and a tapped
 * type plays a scale animation before nextActivity opens the matching screen. getInstance keeps
 * one fragment in a static field that onDestroy clears.
 */
package com.taltarex.module.emotion.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.taltarex.core.Const;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespClass;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.emotion.activity.ActivityEmojiClassList;
import com.taltarex.module.emotion.activity.ActivityEmojiDetail;
import com.taltarex.module.emotion.activity.ActivityEmojiList;
import com.taltarex.module.emotion.house.views.ClassItem;
import com.taltarex.widgets.StateLayout;

/**
 * 分类: one ClassItem card for the pack types (Const.GIF_PACKAGE) and one for the emoticon types
 * (Const.GIF_TYPE).
 */
public class FragmentClass extends ADynamicBaseSubFragment implements ITabMonitor {

    /**
     * Shared by every getInstance call; onDestroy clears it only while it still refers to the
     * fragment being destroyed.
     */
    private static FragmentClass sFragment;

    private StateLayout mStateLayout;
    private ClassItem mItemPackage;
    private ClassItem mItemType;

    public FragmentClass(Object tag) {
        super(tag);
    }

    public FragmentClass() {
        super();
    }

    /**
     * Only the first call reads args; later calls return the cached fragment, until it is destroyed
     * with its activity.
     */
    public static FragmentClass getInstance(Bundle args) {
        if (sFragment == null) {
            sFragment = new FragmentClass(args.getString("title"));
        }
        return sFragment;
    }

    /**
     * The cached fragment goes with its activity, so it keeps neither its views nor that activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sFragment == this) {
            sFragment = null;
        }
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_emoji_class;
    }

    @Override
    public void initView() {
        mStateLayout = (StateLayout) getCurrentView().findViewById(R.id.state_layout);
        mItemPackage = (ClassItem) getCurrentView().findViewById(R.id.class_item_package);
        mItemType = (ClassItem) getCurrentView().findViewById(R.id.class_item_type);
        // The card's kind is fixed here and captured by both listeners, so navigation follows
        // which card was tapped, not anything in the tapped bean.
        bindEvent(mItemPackage, Const.GIF_PACKAGE);
        bindEvent(mItemType, Const.GIF_TYPE);
        // Runs last because the response callbacks write into the cards found above.
        getData();
    }

    private void bindEvent(ClassItem item, final int type) {
        item.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityEmojiClassList.class);
                // The class list screen receives the card's kind, Const.GIF_PACKAGE or
                // Const.GIF_TYPE, as its "type" extra.
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        item.setmOnItemClickListener(new ClassItem.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final RespClass.BodyBean.TypesBean bean) {
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        // Navigation waits for the scale animation to end, so the press feedback
                        // plays before the next screen opens.
                        nextActivity(type, bean);
                    }
                });
            }
        });
    }

    /**
     * As ActivityEmojiClassList.nextActivity: a pack type opens its packs, an emoticon type its
     * emoticons.
     */
    private void nextActivity(int type, RespClass.BodyBean.TypesBean bean) {
        // For example, a type tapped in the pack card starts ActivityEmojiList with that type's id
        // as typeId and its name as title.
        switch (type) {
            case Const.GIF_PACKAGE: {
                Intent intent = new Intent(getActivity(), ActivityEmojiList.class);
                intent.putExtra("typeId", bean.getTypeId());
                intent.putExtra("title", bean.getTypeName());
                startActivity(intent);
            }
            break;
            // An emoticon type passes the same id and name under the keys id and name, plus
            // Const.GIF_TYPE as type.
            case Const.GIF_TYPE: {
                Intent intent = new Intent(getActivity(), ActivityEmojiDetail.class);
                intent.putExtra("id", bean.getTypeId());
                intent.putExtra("name", bean.getTypeName());
                intent.putExtra("type", Const.GIF_TYPE);
                startActivity(intent);
            }
            break;
        }
    }

    private void getData() {
        HttpHelper.getClassList(getContext(), new OnHttpListener<RespClass>() {
            @Override
            public boolean onCacheLoaded(RespClass data) {
                setData(data);
                return false;
            }

            @Override
            public void onSuccess(RespClass data) {
                mStateLayout.showContent();
                setData(data);
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                // On failure the whole state layout shows offline and becomes a retry button: a
                // tap shows progress and repeats the request.
                mStateLayout.showOffline();
                mStateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStateLayout.showProgress();
                        getData();
                    }
                });
            }
        });
    }

    /**
     * Each group goes to the card of its kind.
     */
    private void setData(RespClass data) {
        for (RespClass.BodyBean group : data.getBody()) {
            // Any group whose type is not Const.GIF_PACKAGE goes to the emoticon card, along with
            // its own type value.
            ClassItem item = group.getType() == Const.GIF_PACKAGE ? mItemPackage : mItemType;
            item.setDataList(group.getTypes(), group.getType());
        }
    }

    /**
     * The tab callbacks do nothing; the cards are loaded from initView and the offline retry only.
     */
    @Override
    public void onTabResume() {

    }

    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabStop() {

    }

    @Override
    public void onResumeView() {

    }
}
