/*
 * Content page for the side menu that shows a single drawable. newInstance stores the resource ID
 * in the fragment arguments and onCreateView reads it back into the image view, so the ID is
 * restored when the system recreates the fragment.
 */
package com.selvobex.webcapture.Tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.selvobex.webcapture.R;
import com.selvobex.webcapture.Tools.sidemenu.interfaces.ScreenShotable;

//侧边栏对应的内容页，显示一张图片
public class ContentFragment extends Fragment implements ScreenShotable {
    private static final String KEY_RES = "res";

    public static ContentFragment newInstance(int resId) {
        ContentFragment fragment = new ContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RES, resId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ImageView img = view.findViewById(R.id.image_content);
        // The fragment must be created through newInstance, which supplies the argument read here.
        img.setImageResource(getArguments().getInt(KEY_RES));
        return view;
    }
}
