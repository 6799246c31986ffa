package com.sl.cbclient.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.sl.cbclient.activity.UpLoadMemberImageActivity;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Photo-list reply. It opens UpLoadMemberImageActivity only when isOk is true, and otherwise shows
 * the server's msg as a toast.
 */
class FragmentFou$3 extends JsonHttpResponseHandler {
    final FragmentFou fragment;

    FragmentFou$3(FragmentFou fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // A reply without isOk, or a false isOk without msg, throws and is only logged.
            if (response.getBoolean("isOk")) {
                Intent intent = new Intent(fragment.getContext(), UpLoadMemberImageActivity.class);
                intent.putExtra("response", response.toString());
                fragment.startActivity(intent);
                return;
            } else {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(fragment.getContext(), response.getString("msg"), 0).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
