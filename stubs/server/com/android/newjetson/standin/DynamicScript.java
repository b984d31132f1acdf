package com.android.newjetson.standin;

import com.android.newjetson.standin.BackendStandIn.Req;
import com.android.newjetson.standin.BackendStandIn.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.android.newjetson.standin.BackendStandIn.fail;
import static com.android.newjetson.standin.BackendStandIn.now;
import static com.android.newjetson.standin.BackendStandIn.obj;
import static com.android.newjetson.standin.BackendStandIn.ok;
import static com.android.newjetson.standin.BackendStandIn.page;
import static com.android.newjetson.standin.BackendStandIn.strings;

/**
 * Part of the back-end stand-in (see {@link BackendStandIn}): dynamic.php, the circle's posts
 * ("dynamics"). A post as listed (one entry of dynamicArr): id uid dContent releaseTime firstName
 * portraitUrl pictureUrl[] commentNum fabulousNum comment fabulous ("Y" when the asking
 * uid has commented / liked) commentArr[commentId cContent commentTime id nickName portraitUrl
 * fromUid fromFirstName fromPortraitUrl toUid toFirstName toNickName toPortraitUrl]
 * fabulousArr[id nickName portraitUrl fabulousTime]. Methods (fields sent → reply fields):
 * <ul>
 * <li><b>allDynamics</b> (uid limit size → isLastData dynamicArr[], the posts of the user and their
 * friends, newest first; every user's when uid is empty, as nobody is logged in),
 * NetLink.getUserAllDynamics;</li>
 * <li><b>dynDetail</b> (uid did mid limit size → isLastData dynamicArr, one post as an object),
 * NetLink.getDynDetail;</li>
 * <li><b>publish</b> (token dContent pictures, a JSON array of base64 picture bytes, may be absent
 * → did);</li>
 * <li><b>comment</b> (token did cContent toUid, toUid empty unless answering someone →
 * commentId); <b>deleteComment</b> (token commentId, by the comment's or the post's author);
 * <b>deleteDynamic</b> (token did, by its author); <b>report</b> (token did reason, stored: see
 * {@link BackendStandIn#getReports}); fabulousDynamics (token did: a like, once per user);</li>
 * <li>selectCommentAndFabulous (uid → "0" when others commented or liked the user's posts since
 * seeCommentAndFabulous, else "1"); commentAndFabulous (uid limit size → dataArr[did dContent
 * commentNum fabulousNum pictureUrl[] createTime] for those posts, with the unseen counts),
 * NetLink.getInfoHint; seeCommentAndFabulous (uid: marks them seen).</li>
 * </ul>
 */
class DynamicScript {
    private static final class Post {
        String id, uid, content;
        long time;
        final List<String> pictures = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
        final List<Like> likes = new ArrayList<>();
    }

    private static final class Comment {
        String id, fromId, toId, content;
        long time;
        boolean seen;
    }

    private static final class Like {
        String uid;
        long time;
        boolean seen;
    }

    private final BackendStandIn s;
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private int nextId = 1;

    DynamicScript(BackendStandIn standIn) {
        s = standIn;
    }

    JsonObject answer(Req r) {
        switch (r.get("method")) {
            case "allDynamics": {
                User viewer = viewer(r);
                List<Post> newestFirst = new ArrayList<>();
                for (Post post : posts.values()) {
                    if (viewer == null || viewer.id.equals(post.uid) || viewer.friends.contains(post.uid)) newestFirst.add(0, post);
                }
                JsonArray dynamicArr = new JsonArray();
                for (Post post : page(newestFirst, r)) dynamicArr.add(json(post, viewer));
                return ok("isLastData", r.num("limit", 0) + dynamicArr.size() >= newestFirst.size(),
                        "dynamicArr", dynamicArr);
            }
            case "dynDetail":
                return ok("isLastData", true, "dynamicArr", json(post(r.get("did")), viewer(r)));
            case "publish": {
                Post post = new Post();
                post.uid = s.byToken(r.get("token")).id;
                post.content = r.get("dContent");
                if (!r.get("pictures").isEmpty()) {
                    for (JsonElement picture : new JsonParser().parse(r.get("pictures")).getAsJsonArray()) {
                        byte[] bytes = Base64.getMimeDecoder().decode(picture.getAsString());
                        post.pictures.add("App/upload/" + s.storePicture(bytes));
                    }
                }
                if (post.content.trim().isEmpty() && post.pictures.isEmpty()) throw fail("empty post");
                post.id = String.valueOf(nextId++);
                post.time = now();
                posts.put(post.id, post);
                return ok("did", post.id);
            }
            case "comment": {
                User me = s.byToken(r.get("token"));
                Post post = post(r.get("did"));
                Comment comment = new Comment();
                comment.content = r.need("cContent");
                comment.toId = r.get("toUid").isEmpty() ? "" : s.byId(r.get("toUid")).id;
                comment.fromId = me.id;
                comment.seen = me.id.equals(post.uid);
                comment.id = String.valueOf(nextId++);
                comment.time = now();
                post.comments.add(comment);
                return ok("commentId", comment.id);
            }
            case "deleteComment": {
                User me = s.byToken(r.get("token"));
                for (Post post : posts.values()) {
                    for (Comment comment : post.comments) {
                        if (comment.id.equals(r.get("commentId"))) {
                            if (!me.id.equals(comment.fromId) && !me.id.equals(post.uid)) throw fail("not yours");
                            post.comments.remove(comment);
                            return ok();
                        }
                    }
                }
                throw fail("unknown comment");
            }
            case "deleteDynamic": {
                Post post = post(r.get("did"));
                if (!s.byToken(r.get("token")).id.equals(post.uid)) throw fail("not yours");
                posts.remove(post.id);
                return ok();
            }
            case "report": {
                User me = s.byToken(r.get("token"));
                post(r.get("did"));
                Map<String, String> report = new LinkedHashMap<>(r.form);
                report.put("uid", me.id);
                s.reports.add(report);
                return ok();
            }
            case "fabulousDynamics": {
                User me = s.byToken(r.get("token"));
                Post post = post(r.get("did"));
                for (Like like : post.likes) {
                    if (like.uid.equals(me.id)) throw fail("already liked");
                }
                Like like = new Like();
                like.uid = me.id;
                like.time = now();
                like.seen = me.id.equals(post.uid);
                post.likes.add(like);
                return ok();
            }
            case "selectCommentAndFabulous":
                if (unseen(s.byId(r.get("uid")).id).isEmpty()) throw fail("no new comments or likes");
                return ok();
            case "commentAndFabulous": {
                JsonArray dataArr = new JsonArray();
                for (Post post : page(unseen(s.byId(r.get("uid")).id), r)) {
                    int comments = 0, likes = 0;
                    for (Comment comment : post.comments) if (!comment.seen) comments++;
                    for (Like like : post.likes) if (!like.seen) likes++;
                    dataArr.add(obj("did", post.id, "dContent", post.content, "commentNum", String.valueOf(comments),
                            "fabulousNum", String.valueOf(likes), "pictureUrl", strings(post.pictures),
                            "createTime", String.valueOf(post.time)));
                }
                return ok("dataArr", dataArr);
            }
            case "seeCommentAndFabulous":
                for (Post post : unseen(s.byId(r.get("uid")).id)) {
                    for (Comment comment : post.comments) comment.seen = true;
                    for (Like like : post.likes) like.seen = true;
                }
                return ok();
            default: throw BackendStandIn.unknown(r);
        }
    }

    private Post post(String did) {
        Post post = posts.get(did);
        if (post == null) throw fail("unknown dynamic " + did);
        return post;
    }

    /** The asking user, null when uid is empty. */
    private User viewer(Req r) {
        return r.get("uid").isEmpty() ? null : s.byId(r.get("uid"));
    }

    /** The user's posts that have comments or likes not yet seen, newest first. */
    private List<Post> unseen(String uid) {
        List<Post> found = new ArrayList<>();
        for (Post post : posts.values()) {
            boolean news = false;
            for (Comment comment : post.comments) news |= !comment.seen;
            for (Like like : post.likes) news |= !like.seen;
            if (news && post.uid.equals(uid)) found.add(0, post);
        }
        return found;
    }

    private JsonObject json(Post post, User viewer) {
        User author = s.byId(post.uid);
        String comment = "N", fabulous = "N";
        JsonArray commentArr = new JsonArray(), fabulousArr = new JsonArray();
        for (Comment c : post.comments) {
            User from = s.byId(c.fromId), to = c.toId.isEmpty() ? null : s.byId(c.toId);
            if (viewer != null && viewer == from) comment = "Y";
            commentArr.add(obj("commentId", c.id, "cContent", c.content, "commentTime", String.valueOf(c.time),
                    "id", from.id, "nickName", from.firstName, "portraitUrl", from.portraitUrl,
                    "fromUid", from.id, "fromFirstName", from.firstName, "fromPortraitUrl", from.portraitUrl,
                    "toUid", c.toId, "toFirstName", to == null ? "" : to.firstName,
                    "toNickName", to == null ? "" : to.firstName, "toPortraitUrl", to == null ? "" : to.portraitUrl));
        }
        for (Like like : post.likes) {
            User user = s.byId(like.uid);
            if (viewer != null && viewer == user) fabulous = "Y";
            fabulousArr.add(obj("id", user.id, "nickName", user.firstName, "portraitUrl", user.portraitUrl,
                    "fabulousTime", String.valueOf(like.time)));
        }
        return obj("id", post.id, "uid", post.uid, "dContent", post.content, "releaseTime", String.valueOf(post.time),
                "firstName", author.firstName, "portraitUrl", author.portraitUrl,
                "pictureUrl", strings(post.pictures), "commentNum", post.comments.size(),
                "fabulousNum", String.valueOf(post.likes.size()), "comment", comment, "fabulous", fabulous,
                "commentArr", commentArr, "fabulousArr", fabulousArr);
    }
}
