/*
 * Shows one post with its pictures, likes and comments, and lets the user like it, comment or
 * reply, delete, or report it. onCreate binds the views and list listeners, then loadDetail
 * fetches the post over Retrofit, and show copies it into the header views and the shared comments
 * list that CommentAdapter draws. Every write goes through post(), a Volley form POST. Success
 * then either patches the screen in place (like), reloads the whole post through loadDetail
 * (comment, comment delete), or closes the screen (post delete). Ownership and like state are
 * decided by comparing the stored user id with uids in the loaded post.
 */
package com.android.newjetson.circle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.utils.CircleImageView;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * One post with its comments and likes, opened from the feed (CircleListItemAdapter) and the
 * notices (InfoHintActivity) with a DynParam under "dynTransParam". The post comes from
 * NetLink.getDynDetail ("dynDetail"); the rider can like it ("fabulousDynamics"), comment on it
 * or answer a comment ("comment"), delete their own post ("deleteDynamic") or a comment of theirs
 * or on their post ("deleteComment"), and report someone else's post ("report").
 */
public class DynDetailActivity extends AppCompatActivity {
    /**
     * Log tag for failed detail loads and for every dynamic.php answer, which is logged with its
     * method name.
     */
    private static final String TAG = DynDetailActivity.class.getName();
    /** The reasons offered when reporting a post; the chosen one is sent as "reason". */
    private static final String[] REPORT_REASONS = {"Spam", "Offensive content", "Dangerous riding", "Other"};

    @BindView(R.id.circle_bar_image)
    ImageView circleBarImage;
    @BindView(R.id.circle_go_back)
    RelativeLayout circleGoBack;
    /**
     * Delete-post icon in the bar; show() makes it visible only when the post's uid equals the
     * stored user id.
     */
    @BindView(R.id.delect_dyn_btn)
    ImageView delect_dyn_btn;
    @BindView(R.id.circle_bar_title)
    TextView circleBarTitle;
    @BindView(R.id.circle_list_item_Avatar)
    CircleImageView circleListItemAvatar;
    @BindView(R.id.circle_list_item_name)
    TextView circleListItemName;
    @BindView(R.id.circle_list_item_time)
    TextView circleListItemTime;
    @BindView(R.id.circle_list_item_text)
    TextView circleListItemText;
    @BindView(R.id.circle_list_item_gridview)
    NoScrollGridView circleListItemGridview;
    @BindView(R.id.circle_list_item_zan_image)
    ImageView circleListItemZanImage;
    @BindView(R.id.circle_list_item_zan_num)
    TextView circleListItemZanNum;
    @BindView(R.id.circle_list_item_liner_zan)
    LinearLayout circleListItemLinerZan;
    @BindView(R.id.circle_list_item_commend_image)
    ImageView circleListItemCommendImage;
    @BindView(R.id.circle_list_item_commend_num)
    TextView circleListItemCommendNum;
    @BindView(R.id.circle_list_item_liner_commend)
    LinearLayout circleListItemLinerCommend;
    @BindView(R.id.circle_list_item)
    LinearLayout circleListItem;
    @BindView(R.id.dyn_detail_listview)
    MyListView dynDetailListview;
    /**
     * Report button inside jian_ban_liner, which show() displays only for other people's posts.
     */
    @BindView(R.id.dyn_jian_ban_btn)
    ImageView dynJianBanBtn;
    @BindView(R.id.dyn_detail_text)
    EditText dynDetailText;
    @BindView(R.id.dyn_detail_commend_btn)
    TextView dyn_detail_commend_btn;
    @BindView(R.id.dyn_detail_lin)
    ScrollView dyn_detail_lin;
    /**
     * Full-screen confirm overlay shared by post and comment deletion. confirmDelete shows it, and
     * tapping the backdrop or cancel hides it.
     */
    @BindView(R.id.dyn_delect_liner)
    RelativeLayout dyn_delect_liner;
    @BindView(R.id.dyn_delect_image_btn)
    Button dyn_delect_image_btn;
    @BindView(R.id.dyn_delect_cancel_btn)
    Button dyn_delect_cancel_btn;
    @BindView(R.id.jian_ban_liner)
    LinearLayout jian_ban_liner;
    /**
     * Question on the overlay, reworded by confirmDelete for a post or a comment.
     */
    @BindView(R.id.delete_comment_text)
    TextView delete_comment_text;

    private DynParam dynParam;
    /**
     * Stored user id, or "" if none is saved. It is compared with post and comment uids to decide
     * what the user may delete, whether they already liked the post, and which of delete or report
     * is offered.
     */
    private String meId;
    /**
     * Sent as "token" with every dynamic.php write.
     */
    private String token;
    /**
     * Last loaded post; null until the first successful load. like, comment, delete and report all
     * return early while it is null.
     */
    private DynDetail.DynamicArrBean post;
    /**
     * One list instance for the whole screen, read by CommentAdapter and by the click listeners by
     * position. show() clears and refills it rather than replacing it, so the adapter always sees
     * the current comments.
     */
    private final ArrayList<DynDetail.DynamicArrBean.CommentArrBean> comments = new ArrayList<>();
    private CommentAdapter commentAdapter;
    /**
     * Whether the user has liked the post. show() recomputes it on each load, and like() sets it
     * so a second tap sends nothing.
     */
    private boolean liked;
    /** The commenter being answered, "" for a comment on the post itself. */
    private String replyToUid = "";
    /**
     * The box's hint from the layout, kept so replyTo and a successful comment can restore it
     * after a "Reply to" hint.
     */
    private CharSequence commentHint;
    /** What the confirm overlay deletes: a comment's id, or null for the post. */
    private String deleteCommentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyn_detail);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        // The list screens put this extra in; its did and mid are the only values the detail
        // request reads.
        dynParam = (DynParam) getIntent().getSerializableExtra("dynTransParam");
        meId = MyApplication.preferences.getString("id", "");
        token = MyApplication.preferences.getString("token", "");
        circleBarImage.setImageResource(R.mipmap.circle_back_image);
        circleBarTitle.setText(R.string.circle_view_dynamic);
        // Captured before any replyTo call can change the hint.
        commentHint = dynDetailText.getHint();

        commentAdapter = new CommentAdapter();
        dynDetailListview.setAdapter(commentAdapter);
        // A tap on one's own comment offers to delete it, on someone else's answers them.
        dynDetailListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DynDetail.DynamicArrBean.CommentArrBean comment = comments.get(position);
                // Tapping your own comment offers to delete it; tapping anyone else's sets them as
                // the reply target.
                if (meId.equals(comment.getFromUid())) {
                    confirmDelete(comment.getCommentId());
                } else {
                    replyTo(comment.getFromUid(), comment.getFromNickName());
                }
            }
        });
        // The post's author may delete any comment on it with a long press.
        dynDetailListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unconsumed for anyone who is not the
                // post's author, including while the post has not loaded yet.
                if (post == null || !meId.equals(post.getUid())) {
                    return false;
                }
                confirmDelete(comments.get(position).getCommentId());
                return true;
            }
        });
        // The grid only gets an adapter inside show(), so post is already set when a picture is
        // tapped. The pager receives all picture paths and opens at the tapped index.
        circleListItemGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DynDetailActivity.this, ImagePagerActivity.class);
                intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, post.getPictureUrl());
                intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, position);
                startActivity(intent);
            }
        });
        // The screen stays empty apart from the bar until this request answers.
        loadDetail();
    }

    private void loadDetail() {
        // Sends the stored user id with the post's did and mid, the numbers 0 and 100, and the
        // method name "dynDetail".
        Call<DynDetail> call = MyApplication.getNetLink().getDynDetail(meId, dynParam.getDid(), dynParam.getMid(), 0, 100, "dynDetail");
        call.enqueue(new Callback<DynDetail>() {
            @Override
            public void onResponse(Call<DynDetail> call, retrofit2.Response<DynDetail> response) {
                DynDetail body = response.body();
                // A missing body, a status other than "0" or a missing post all count as a post
                // that no longer exists, so the screen closes instead of showing empty fields.
                if (body == null || !"0".equals(body.getStatus()) || body.getDynamicArr() == null) {
                    Toast.makeText(DynDetailActivity.this, "This post is no longer there", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                show(body.getDynamicArr());
            }

            @Override
            public void onFailure(Call<DynDetail> call, Throwable t) {
                // A network failure only toasts and leaves the screen open with whatever was shown
                // before, which is nothing on the first load.
                Log.d(TAG, "dynDetail failed: " + t.getMessage());
                Toast.makeText(DynDetailActivity.this, R.string.net_toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void show(DynDetail.DynamicArrBean bean) {
        // Set before anything else so the guards in the action methods pass from here on.
        post = bean;
        circleListItemName.setText(bean.getNickName());
        circleListItemTime.setText(ago(this, bean.getReleaseTime()));
        circleListItemText.setText(bean.getDContent());
        // The avatar path from the server is relative and is appended to the picture base URL.
        ImageLoader.getInstance().displayImage(Constants.MY_BASE_PIC_URL + bean.getPortraitUrl(), circleListItemAvatar, avatarOptions());
        ArrayList<String> pictures = bean.getPictureUrl();
        if (pictures != null && !pictures.isEmpty()) {
            // One picture is laid out in a single column and any larger count in three; for
            // example, 4 pictures give rows of 3 and 1.
            circleListItemGridview.setNumColumns(pictures.size() == 1 ? 1 : 3);
            circleListItemGridview.setAdapter(new NoScrollGridAdapter(this, pictures));
            circleListItemGridview.setVisibility(View.VISIBLE);
        } else {
            circleListItemGridview.setVisibility(View.GONE);
        }
        // Reset before the scan so a reload after an unlike elsewhere is not stuck on true. If any
        // like entry's id equals the stored user id, liked ends true.
        liked = false;
        if (bean.getFabulousArr() != null) {
            for (DynDetail.DynamicArrBean.FabulousArrBean like : bean.getFabulousArr()) {
                liked |= meId.equals(like.getId());
            }
        }
        circleListItemZanImage.setImageResource(liked ? R.mipmap.circle_zan_yes : R.mipmap.check_no);
        // The like count arrives as a string and is shown as is. The comment count is a number and
        // is converted.
        circleListItemZanNum.setText(bean.getFabulousNum());
        circleListItemCommendNum.setText(String.valueOf(bean.getCommentNum()));
        // Ownership decides which of the delete icon and the report row is visible; exactly one of
        // the two shows.
        boolean mine = meId.equals(bean.getUid());
        delect_dyn_btn.setVisibility(mine ? View.VISIBLE : View.GONE);
        jian_ban_liner.setVisibility(mine ? View.GONE : View.VISIBLE);
        // A null comment array leaves the list empty rather than keeping the previous load's
        // comments.
        comments.clear();
        if (bean.getCommentArr() != null) {
            comments.addAll(bean.getCommentArr());
        }
        commentAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.circle_go_back, R.id.delect_dyn_btn, R.id.circle_list_item_liner_zan, R.id.circle_list_item_liner_commend,
            R.id.dyn_jian_ban_btn, R.id.dyn_detail_commend_btn, R.id.dyn_detail_lin, R.id.dyn_delect_liner,
            R.id.dyn_delect_image_btn, R.id.dyn_delect_cancel_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.circle_go_back:
                finish();
                break;
            case R.id.delect_dyn_btn:
                confirmDelete(null);
                break;
            case R.id.circle_list_item_liner_zan:
                like();
                break;
            case R.id.circle_list_item_liner_commend:
                // The comment button targets the post itself: an empty uid and a null name restore
                // the original hint.
                replyTo("", null);
                break;
            case R.id.dyn_jian_ban_btn:
                report();
                break;
            case R.id.dyn_detail_commend_btn:
                comment();
                break;
            case R.id.dyn_detail_lin:
                hideKeyboard();
                break;
            // A tap on the overlay's backdrop dismisses it just like the cancel button.
            case R.id.dyn_delect_liner:
            case R.id.dyn_delect_cancel_btn:
                dyn_delect_liner.setVisibility(View.GONE);
                break;
            // The overlay is hidden before the request, and delete() reads the target that
            // confirmDelete stored.
            case R.id.dyn_delect_image_btn:
                dyn_delect_liner.setVisibility(View.GONE);
                delete();
                break;
        }
    }

    /** Likes the post once; the count and picture change before the server answers. */
    private void like() {
        // Once liked, further taps do nothing; nothing here ever sets liked back to false.
        if (post == null || liked) {
            return;
        }
        liked = true;
        circleListItemZanImage.setImageResource(R.mipmap.circle_zan_yes);
        // The count is parsed and bumped locally, so a shown "4" becomes "5" before the server
        // answers.
        circleListItemZanNum.setText(String.valueOf(Integer.valueOf(post.getFabulousNum()) + 1));
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("did", post.getId());
        map.put("method", "fabulousDynamics");
        // A successful like only raises RecommendFragment.is_view_photo. The screen is not
        // reloaded because the picture and count were already updated.
        post(map, new Runnable() {
            @Override
            public void run() {
                RecommendFragment.is_view_photo = true;
            }
        });
    }

    /** Sets whom the next comment answers ("" and null: the post) and opens the keyboard on the box. */
    private void replyTo(String uid, String name) {
        // Kept until a comment succeeds or another target is chosen, so it also applies to text
        // typed later.
        replyToUid = uid;
        dynDetailText.setHint(name == null ? commentHint : "Reply to " + name);
        dynDetailText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(dynDetailText, 0);
    }

    private void comment() {
        // Trimmed, so text that is only whitespace sends nothing.
        String text = dynDetailText.getText().toString().trim();
        if (post == null || text.isEmpty()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("did", post.getId());
        map.put("cContent", text);
        // An empty string makes the comment apply to the post; a commenter's uid makes it a reply
        // to them.
        map.put("toUid", replyToUid);
        map.put("method", "comment");
        // On success the box, the reply target and the hint are reset, and the post is reloaded so
        // the new comment and counts come from the server.
        post(map, new Runnable() {
            @Override
            public void run() {
                dynDetailText.setText("");
                replyToUid = "";
                dynDetailText.setHint(commentHint);
                hideKeyboard();
                RecommendFragment.is_view_photo = true;
                loadDetail();
            }
        });
    }

    /** Shows the confirm overlay for a comment (its id) or, with null, for the post. */
    private void confirmDelete(String commentId) {
        // Stored here because the confirm button runs delete() later, which reads this field
        // rather than taking an argument.
        deleteCommentId = commentId;
        delete_comment_text.setText(commentId == null ? "Delete this post?" : "Delete this comment?");
        dyn_delect_liner.setVisibility(View.VISIBLE);
    }

    private void delete() {
        if (post == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // Deleting a post sends its did. Deleting a comment sends only the comment id, not the
        // post's did.
        if (deleteCommentId == null) {
            map.put("did", post.getId());
            map.put("method", "deleteDynamic");
        } else {
            map.put("commentId", deleteCommentId);
            map.put("method", "deleteComment");
        }
        // Captured now because a later confirmDelete could change deleteCommentId before the
        // server answers.
        final boolean wholePost = deleteCommentId == null;
        post(map, new Runnable() {
            @Override
            public void run() {
                RecommendFragment.is_view_photo = true;
                // A deleted post closes the screen; a deleted comment reloads the post so the list
                // and count refresh.
                if (wholePost) {
                    finish();
                } else {
                    loadDetail();
                }
            }
        });
    }

    /** Asks for a reason, then reports the post. */
    private void report() {
        if (post == null) {
            return;
        }
        // The chosen item's index picks the reason text that is sent. Cancel closes the dialog
        // without sending.
        new AlertDialog.Builder(this)
                .setTitle("Report this post")
                .setItems(REPORT_REASONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", token);
                        map.put("did", post.getId());
                        map.put("reason", REPORT_REASONS[which]);
                        map.put("method", "report");
                        post(map, new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DynDetailActivity.this, "Thank you, the post is reported", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Form POST to dynamic.php; runs onSuccess on status "0", else shows the server's error or
     * the network toast.
     */
    private void post(final Map<String, String> map, final Runnable onSuccess) {
        // All writes share this endpoint, and the "method" entry in the map selects the action.
        StringRequest request = new StringRequest(Request.Method.POST, Constants.MY_BASE_URL + "dynamic.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(TAG, map.get("method") + "=" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            // Only status "0" counts as success and runs the caller's follow-up.
                            // Any other status shows the server's "error" text, or an empty toast
                            // if it has none.
                            if ("0".equals(object.getString("status"))) {
                                onSuccess.run();
                            } else {
                                Toast.makeText(DynDetailActivity.this, object.optString("error"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON or has no "status" is only printed; the
                            // user sees nothing and the follow-up does not run.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport failures show the generic network toast. The follow-up never runs, so
                // for a like the optimistic picture and count stay.
                Toast.makeText(DynDetailActivity.this, R.string.net_toast, Toast.LENGTH_SHORT).show();
            }
        }) {
            // The caller's map becomes the form body of the POST.
            @Override
            protected Map<String, String> getParams() {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);
    }

    /**
     * Uses the comment box's window token, which works whichever view has focus in this window.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(dynDetailText.getWindowToken(), 0);
    }

    /**
     * The default avatar shows while loading and on failure. RGB_565 stores two bytes per pixel
     * instead of four. A new options object is built on every call, including once per comment
     * row.
     */
    private static DisplayImageOptions avatarOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.mo_ren_toux)
                .showImageOnFail(R.mipmap.mo_ren_toux)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /** How long ago an epoch-seconds time was, in the feed's words. */
    private static String ago(Context context, String seconds) {
        // Takes a time in epoch seconds as a string. A missing or non-numeric value gives an empty
        // label instead of throwing.
        long age;
        try {
            age = System.currentTimeMillis() / 1000 - Long.parseLong(seconds);
        } catch (NumberFormatException e) {
            return "";
        }
        // Worked through the branches: 1800 s is 30 minutes, giving "30" and hint 2; 7200 s is 120
        // minutes, giving "2" and hint 3; 259200 s is 4320 minutes, giving "3" and hint 4;
        // anything over 30 days gives hint 5 alone. Integer division means up to 659 s still
        // counts as 10 minutes and gets hint 1, as does a negative age.
        if (age / 60 <= 10) {
            return context.getString(R.string.circle_publier_item_time_hint_1);
        } else if (age / 60 < 60) {
            return age / 60 + context.getString(R.string.circle_publier_item_time_hint_2);
        } else if (age / 60 <= 1440) {
            return age / 3600 + context.getString(R.string.circle_publier_item_time_hint_3);
        } else if (age / 60 <= 1440 * 30) {
            return age / 86400 + context.getString(R.string.circle_publier_item_time_hint_4);
        }
        return context.getString(R.string.circle_publier_item_time_hint_5);
    }

    /** The comments under the post: commenter (and whom they answer), text and age. */
    private class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions are the ids; the click listeners look comments up by position, not by id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every text and image below is set on each call, and a reused
            // row never keeps another comment's values.
            if (convertView == null) {
                convertView = LayoutInflater.from(DynDetailActivity.this).inflate(R.layout.dyn_comment_item, parent, false);
            }
            DynDetail.DynamicArrBean.CommentArrBean comment = comments.get(position);
            String name = comment.getFromNickName();
            // A reply shows "name @target"; a comment whose toUid is null or empty shows only the
            // commenter's name.
            if (comment.getToUid() != null && !comment.getToUid().isEmpty()) {
                name = name + " @" + comment.getToFirstName();
            }
            ((TextView) convertView.findViewById(R.id.dyn_comment_name)).setText(name);
            ((TextView) convertView.findViewById(R.id.dyn_comment_text)).setText(comment.getCContent());
            ((TextView) convertView.findViewById(R.id.dyn_comment_time)).setText(ago(DynDetailActivity.this, comment.getCommentTime()));
            ImageLoader.getInstance().displayImage(Constants.MY_BASE_PIC_URL + comment.getFromPortraitUrl(),
                    (CircleImageView) convertView.findViewById(R.id.dyn_comment_avatar), avatarOptions());
            return convertView;
        }
    }
}
