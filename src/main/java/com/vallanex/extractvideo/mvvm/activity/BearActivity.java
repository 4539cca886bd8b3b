package com.vallanex.extractvideo.mvvm.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.vallanex.extractvideo.mvvm.fragment.DetailMatterFragment;
import com.vallanex.extractvideo.mvvm.fragment.MdChangeFragment;
import com.vallanex.extractvideo.mvvm.fragment.SetFragment;
import com.vallanex.extractvideo.mvvm.fragment.UserInfoFragment;
import com.vallanex.extractvideo.mvvm.fragment.WaterMarkFragment;

/**
 * Hosts one fragment, chosen by the int extra "key_fragment". The fragments read their own extras
 * ("pojo", "data_url") from this activity's intent.
 */
public class BearActivity extends AppCompatActivity {
    public static final String KEY_FRAGMENT = "key_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = getFragment(getIntent().getIntExtra(KEY_FRAGMENT, 0));
        if (fragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "bear_" + getIntent().getIntExtra(KEY_FRAGMENT, 0))
                .commit();
    }

    private Fragment getFragment(int key) {
        switch (key) {
            case 16: //素材详情
                return DetailMatterFragment.newInstance();
            case 18: //MD5值修改
                return MdChangeFragment.newInstance();
            case 22: //个人信息
                return UserInfoFragment.newInstance();
            case 25: //去水印
                return WaterMarkFragment.getInstance();
            case 32: //设置
                return SetFragment.newInstance();
            default:
                return null;
        }
    }

    /**
     * The toolbar's Up arrow closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
