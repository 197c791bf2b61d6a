/*
 * Adapts a list of MemoryBean entries to ListView rows showing icon, name, size and a checkbox. A
 * checkbox tap writes the bean's isChecked and reports the change with the bean's size to the
 * CleanStateListener. removeItem collapses a row over 300 ms, then removes that bean from the
 * shared list and marks the row's holder as removed so getView inflates a fresh row instead of
 * reusing the collapsed one. The list is the caller's own reference, so removals change it for the
 * caller too.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.MemoryBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.listener.CleanStateListener;

import java.util.List;

public class MemoryListAdapter extends BaseAdapter {
    private Context context;
    private AnimatorSet animatorSet;
    private List<MemoryBean> memoryBeans;
    private CleanStateListener listener;
    private boolean hideSize;

    public MemoryListAdapter(Context context, List<MemoryBean> memoryBeans, CleanStateListener listener, AnimatorSet animatorSet) {
        this.context = context;
        this.memoryBeans = memoryBeans;
        this.listener = listener;
        this.animatorSet = animatorSet;
        // From Android O (API 26) on, the size column is hidden for every row.
        hideSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @Override
    public int getCount() {
        return memoryBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return memoryBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final MemoryBean bean = memoryBeans.get(position);
        ViewHolder viewHolder;
        // Rows are reused through convertView, with the holder kept in the view's tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_memory_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A collapsed row has height near 0 and visibility GONE, so reusing it would show
            // nothing; a new row is inflated.
            if(viewHolder.removed){
                // this item is removed , view reused.
                convertView = View.inflate(context, R.layout.item_memory_list, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
        }

        viewHolder.logo.setImageDrawable(bean.icon);
        viewHolder.tvName.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        if(hideSize){
            viewHolder.tvSize.setVisibility(View.GONE);
        }else {
            viewHolder.tvSize.setVisibility(View.VISIBLE);
            viewHolder.tvSize.setText(CleanHelper.getInstance().formatSize(bean.size));
        }
        // The last row has no divider below it.
        viewHolder.divider.setVisibility(position == memoryBeans.size() - 1 ? View.GONE : View.VISIBLE);

        viewHolder.cbCheck.setChecked(bean.isChecked);

        // The listener is set again on each bind so it captures this row's bean and position, not
        // those of a previous use of the view.
        viewHolder.cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox)v;
                bean.isChecked = cb.isChecked();
                if(listener != null){
                    listener.onCleanProgress(position, bean.isChecked, bean.size);
                }
            }
        });
        return convertView;
    }

    public void removeItem(final View view, final int position){
        animateCollapse(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes by the position captured when removeItem was called;
                // notifyDataSetChanged then rebinds the remaining rows.
                memoryBeans.remove(position);
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                // 此条item无效
                viewHolder.removed = true;
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    private void animateCollapse(final View view, Animation.AnimationListener listener) {
        // Uses the measured height, so the view must already have been laid out.
        final int initialHeight = view.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The height shrinks linearly with time, for example 120 px at 0.25 becomes 120 -
                // 30 = 90; at the end the view is set GONE instead.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the animation framework that layout bounds change during the run.
                return true;
            }

        };
        if (listener != null) {
            anim.setAnimationListener(listener);
        }
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    static class ViewHolder{
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.cb_check)
        CheckBox cbCheck;
        @BindView(R.id.divider)
        View divider;

        int position;

        /**
         * Set after the collapse ends; getView checks it before reusing the view.
         */
        boolean removed = false;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }

    }
}
