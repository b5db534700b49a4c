/*
 * Grid adapter that shows each item's image file as a downscaled bitmap with an optional checkbox.
 * A boolean array parallel to the list holds the checked state by position, and mShowCheck
 * switches the visibility of every checkbox at once. Taps, checkbox changes and long presses are
 * passed to the optional listener, and a long press also turns the checkboxes on for all rows.
 * Both setData overloads replace the list and rebuild the check array at the new size before
 * refreshing.
 */
package com.selvobex.webcapture.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.Enity.Chu_Recyle01;
import com.selvobex.webcapture.R;

import java.util.Arrays;
import java.util.List;

//图片网格适配器（短按、长按进入多选、勾选）
public class ChuImgs_Adapter01 extends RecyclerView.Adapter<ChuImgs_Adapter01.ViewHolder> {
    private Context mContext;
    private int mCheckDrawable;
    private List<Chu_Recyle01> mList;
    private boolean mShowCheck;//多选模式
    /**
     * Rebuilt at the list's size in the constructor and in each setData, so checks do not carry
     * over to new data.
     */
    private boolean[] mChecks;//每个位置的勾选状态
    private onChu_Recyle01Listner mListner;

    public ChuImgs_Adapter01(Context context, int checkDrawable, List<Chu_Recyle01> list) {
        mContext = context;
        mCheckDrawable = checkDrawable;
        mList = list;
        // Checks start cleared, and the checkboxes start hidden because mShowCheck defaults to
        // false.
        mChecks = new boolean[list.size()];
    }

    public void setClick(onChu_Recyle01Listner listner) {
        mListner = listner;
    }

    /**替换数据，清空勾选*/
    public void setData(List<Chu_Recyle01> list) {
        mList = list;
        mChecks = new boolean[list.size()];
        notifyDataSetChanged();
    }

    /**替换数据，并设置是否显示勾选框、是否全选*/
    public void setData(List<Chu_Recyle01> list, boolean showChecks, boolean checkAll) {
        mList = list;
        mShowCheck = showChecks;
        mChecks = new boolean[list.size()];
        // checkAll true marks every row; false leaves them all cleared.
        Arrays.fill(mChecks, checkAll);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chu_imgs01, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Set once per holder, because holders are reused across positions.
        holder.check.setButtonDrawable(mCheckDrawable);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind decodes the file again, with no caching between binds.
        holder.img.setImageBitmap(decode(mList.get(position).getPath()));
        holder.check.setVisibility(mShowCheck ? View.VISIBLE : View.GONE);
        // 先去掉监听再设置状态，避免复用时误触发回调
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(mChecks[position]);
        holder.check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Reads the holder's position when the event fires, because the position passed to
            // onBindViewHolder can be stale after the list shifts.
            int index = holder.getBindingAdapterPosition();
            mChecks[index] = isChecked;
            if (mListner != null) {
                mListner.checkclick(isChecked, index);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mListner != null) {
                mListner.click(holder.getBindingAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // The long press shows the checkboxes on every row and redraws them all. Returning
            // true consumes the event, so no click follows it.
            mShowCheck = true;
            notifyDataSetChanged();
            if (mListner != null) {
                mListner.longclick();
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //按约200px缩小解码
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills in the image's width and height; no pixels are allocated. If
        // the file cannot be read, the sizes stay non-positive, sample stays 1 and the second
        // decodeFile returns null, which clears the image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while both halved sides stay at least 200px. For example, a 1000x800
        // image stops at 4 and decodes to 250x200. An image under 400px on either side keeps 1.
        while (options.outWidth / (sample * 2) >= 200 && options.outHeight / (sample * 2) >= 200) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.chu_imgs_img);
            check = itemView.findViewById(R.id.chu_imgs_check01);
        }
    }

    /**
     * The positions passed to click and checkclick are the holder's adapter positions at the
     * moment the event fires.
     */
    public interface onChu_Recyle01Listner {
        void click(int position);

        void checkclick(boolean checkBox, int index);

        void longclick();
    }
}
