package com.android.newjetson.standin;

import com.android.newjetson.standin.BackendStandIn.Req;
import com.android.newjetson.standin.BackendStandIn.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.android.newjetson.standin.BackendStandIn.fail;
import static com.android.newjetson.standin.BackendStandIn.obj;
import static com.android.newjetson.standin.BackendStandIn.ok;
import static com.android.newjetson.standin.BackendStandIn.page;

/**
 * Part of the back-end stand-in (see {@link BackendStandIn}): friend.php. Methods (fields sent →
 * reply fields):
 * <ul>
 * <li>search (id limit size → friends[id firstName sex portraitUrl weekMileage], weekMileage a
 * whole number of metres ridden since Monday), NetLink.getFriends;</li>
 * <li>requestAddShow (id limit size → friends[id firstName portraitUrl], the requests waiting for
 * the user), NetLink.getAddFriendsMsg;</li>
 * <li>requestAdd (token friendId); confirmAdd (token friendId choose "Y" or "N"); delete (token
 * friendId);</li>
 * <li>searchAddUser (id limit size searchUser searchType name|facebookId|phone|email →
 * users[id email firstName portraitUrl friendStatus]: 3 friend, 1 request sent, else 0);</li>
 * <li>addFriendPhone (id Phones, a JSON object of phone digits to contact name → userArr[id
 * firstName phone portraitUrl friendStatus] for the numbers of users, Phones[phone firstName] for
 * the others).</li>
 * </ul>
 * Phones match when the digits of one end with the digits of the other.
 */
class FriendScript {
    private final BackendStandIn s;

    FriendScript(BackendStandIn standIn) {
        s = standIn;
    }

    JsonObject answer(Req r) {
        switch (r.get("method")) {
            case "search": {
                JsonArray friends = new JsonArray();
                for (String id : page(new ArrayList<>(s.byId(r.get("id")).friends), r)) {
                    User friend = s.byId(id);
                    friends.add(obj("id", id, "firstName", friend.firstName, "sex", friend.sex,
                            "portraitUrl", friend.portraitUrl,
                            "weekMileage", Math.round(BackendStandIn.totals(friend, BackendStandIn.weekStart())[0])));
                }
                return ok("friends", friends);
            }
            case "requestAddShow": {
                JsonArray friends = new JsonArray();
                for (String id : page(new ArrayList<>(s.byId(r.get("id")).requestsFrom), r)) {
                    User asker = s.byId(id);
                    friends.add(obj("id", id, "firstName", asker.firstName, "portraitUrl", asker.portraitUrl));
                }
                return ok("friends", friends);
            }
            case "requestAdd": {
                User me = s.byToken(r.get("token")), other = s.byId(r.get("friendId"));
                if (me == other || me.friends.contains(other.id)) throw fail("already friends");
                other.requestsFrom.add(me.id);
                return ok();
            }
            case "confirmAdd": {
                User me = s.byToken(r.get("token"));
                if (!me.requestsFrom.remove(r.get("friendId"))) throw fail("no such friend request");
                if ("Y".equals(r.get("choose"))) {
                    me.friends.add(r.get("friendId"));
                    s.byId(r.get("friendId")).friends.add(me.id);
                }
                return ok();
            }
            case "delete": {
                User me = s.byToken(r.get("token"));
                if (!me.friends.remove(r.get("friendId"))) throw fail("not a friend");
                s.byId(r.get("friendId")).friends.remove(me.id);
                return ok();
            }
            case "searchAddUser": {
                User me = s.byId(r.get("id"));
                String query = r.get("searchUser").trim(), type = r.get("searchType");
                List<User> found = new ArrayList<>();
                for (User user : s.users.values()) {
                    if (!query.isEmpty() && matches(user, type, query)) found.add(user);
                }
                JsonArray users = new JsonArray();
                for (User user : page(found, r)) {
                    users.add(obj("id", user.id, "email", user.email, "firstName", user.firstName,
                            "portraitUrl", user.portraitUrl, "friendStatus", friendStatus(me, user)));
                }
                return ok("users", users);
            }
            case "addFriendPhone": {
                User me = s.byId(r.get("id"));
                JsonArray userArr = new JsonArray(), phones = new JsonArray();
                for (Map.Entry<String, JsonElement> contact
                        : new JsonParser().parse(r.get("Phones")).getAsJsonObject().entrySet()) {
                    boolean known = false;
                    for (User user : s.users.values()) {
                        if (user != me && samePhone(user.phone, contact.getKey())) {
                            known = true;
                            userArr.add(obj("id", user.id, "firstName", user.firstName, "phone", user.phone,
                                    "portraitUrl", user.portraitUrl, "friendStatus", friendStatus(me, user)));
                        }
                    }
                    if (!known) {
                        phones.add(obj("phone", contact.getKey(), "firstName", contact.getValue().getAsString()));
                    }
                }
                return ok("userArr", userArr, "Phones", phones);
            }
            default: throw BackendStandIn.unknown(r);
        }
    }

    private static boolean matches(User user, String type, String query) {
        switch (type) {
            case "name": return (user.firstName + " " + user.lastName).toLowerCase().contains(query.toLowerCase());
            case "facebookId": return user.facebookId.equals(query);
            case "phone": return samePhone(user.phone, query);
            case "email": return user.email.equalsIgnoreCase(query);
            default: throw fail("unknown searchType " + type);
        }
    }

    private static int friendStatus(User me, User other) {
        return me.friends.contains(other.id) ? 3 : other.requestsFrom.contains(me.id) ? 1 : 0;
    }

    private static boolean samePhone(String a, String b) {
        String x = a.replaceAll("\\D", ""), y = b.replaceAll("\\D", "");
        return !x.isEmpty() && !y.isEmpty() && (x.endsWith(y) || y.endsWith(x));
    }
}
