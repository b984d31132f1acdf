package com.android.newjetson.standin;

import com.android.newjetson.standin.BackendStandIn.Req;
import com.android.newjetson.standin.BackendStandIn.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.android.newjetson.standin.BackendStandIn.fail;
import static com.android.newjetson.standin.BackendStandIn.now;
import static com.android.newjetson.standin.BackendStandIn.obj;
import static com.android.newjetson.standin.BackendStandIn.ok;
import static com.android.newjetson.standin.BackendStandIn.page;
import static com.android.newjetson.standin.BackendStandIn.strings;
import static com.android.newjetson.standin.BackendStandIn.text;

/**
 * Part of the back-end stand-in (see {@link BackendStandIn}): challenge.php. Types are "daily
 * distance", "daily speed", "weekly distance", "weekly speed" (1 or 7 days), "feet" and "mile"
 * (1 day). Methods (fields sent → reply fields):
 * <ul>
 * <li>createChallenge (token uid "[id,id,...]" challengeType beginTime "now"|"tomorrow" →
 * challengeId, a number): the creator joins, the other ids are invited;</li>
 * <li>addChallengeShow (id limit size → userArrs[mid firstName portraitUrl challengeType], the
 * invitations waiting, with the inviter's name), NetLink.showAddChallengeMsg;</li>
 * <li>acceptChallenge (token mid choose "Y"|"N"); addChallenge (cid token uid: a member invites
 * uid); outChallenge (token cid);</li>
 * <li>allChallenge (uid limit size → challengeArr[id challengeType surplusTime endTime
 * championName contestantName[]]), NetLink.allChallenge; surplusTime is text: seconds left while
 * running, "0" once ended, minus the seconds to the start before it;</li>
 * <li>challengeScore (cid uid → challengeType challengeCount surplusTime score ranking firstName
 * portraitUrl uidArr[] userArr[id firstName portraitUrl ranking score]),
 * NetLink.getChallengeScore. Scores: metres ridden or top speed within the challenge's time from
 * the members' updateActivityInfo uploads; for feet and mile the best saveChallengeTime seconds,
 * lower first, members without a time last with score 0;</li>
 * <li>saveChallengeTime (token cid challengeTime seconds); updateActivityInfo (token mileageArr, a
 * JSON object of epoch second to {distance, topSpeed}, carNumber);</li>
 * <li>userHonor (id → id firstName birthday sex portraitUrl totalMileage topSpeed countFeet
 * countMile countDailyDistance countDailySpeed countWeeklyDistance countWeeklySpeed: the
 * challenges of each type the user is in, and totals over the user's rides).</li>
 * </ul>
 */
class ChallengeScript {
    private static final List<String> TYPES = Arrays.asList(
            "daily distance", "daily speed", "weekly distance", "weekly speed", "feet", "mile");

    private static final class Challenge {
        int id;
        String type;
        long begin, end;
        final Set<String> members = new LinkedHashSet<>();
        /** Best saved time in seconds per member, for feet and mile. */
        final Map<String, Long> times = new HashMap<>();
    }

    private static final class Invite {
        String mid, fromId, toId;
        Challenge challenge;
    }

    private final BackendStandIn s;
    private final Map<String, Challenge> challenges = new LinkedHashMap<>();
    private final Map<String, Invite> invites = new LinkedHashMap<>();
    private int nextInvite = 1;

    ChallengeScript(BackendStandIn standIn) {
        s = standIn;
    }

    JsonObject answer(Req r) {
        switch (r.get("method")) {
            case "createChallenge": {
                User me = s.byToken(r.get("token"));
                Challenge c = new Challenge();
                c.type = r.get("challengeType");
                if (!TYPES.contains(c.type)) throw fail("unknown challengeType " + c.type);
                switch (r.get("beginTime")) {
                    case "now": c.begin = now(); break;
                    case "tomorrow": c.begin = BackendStandIn.startOf(LocalDate.now().plusDays(1)); break;
                    default: throw fail("beginTime must be now or tomorrow");
                }
                c.end = c.begin + (c.type.startsWith("weekly") ? 7 : 1) * 86400L;
                List<User> invited = new ArrayList<>();
                for (String id : r.get("uid").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                    User user = id.isEmpty() ? me : s.byId(id);
                    if (user != me && !invited.contains(user)) invited.add(user);
                }
                c.id = challenges.size() + 1;
                c.members.add(me.id);
                challenges.put(String.valueOf(c.id), c);
                for (User user : invited) invite(c, me, user);
                return ok("challengeId", c.id);
            }
            case "addChallengeShow": {
                String id = s.byId(r.get("id")).id;
                List<Invite> waiting = new ArrayList<>();
                for (Invite invite : invites.values()) {
                    if (invite.toId.equals(id)) waiting.add(invite);
                }
                JsonArray userArrs = new JsonArray();
                for (Invite invite : page(waiting, r)) {
                    User from = s.byId(invite.fromId);
                    userArrs.add(obj("mid", invite.mid, "firstName", from.firstName,
                            "portraitUrl", from.portraitUrl, "challengeType", invite.challenge.type));
                }
                return ok("userArrs", userArrs);
            }
            case "acceptChallenge": {
                User me = s.byToken(r.get("token"));
                Invite invite = invites.get(r.get("mid"));
                if (invite == null || !invite.toId.equals(me.id)) throw fail("no such invitation");
                invites.remove(invite.mid);
                if ("Y".equals(r.get("choose"))) invite.challenge.members.add(me.id);
                return ok();
            }
            case "addChallenge": {
                Challenge c = challenge(r.get("cid"));
                User me = member(c, s.byToken(r.get("token"))), user = s.byId(r.get("uid"));
                for (Invite invite : invites.values()) {
                    if (invite.challenge == c && invite.toId.equals(user.id)) throw fail("already invited");
                }
                if (c.members.contains(user.id)) throw fail("already in the challenge");
                invite(c, me, user);
                return ok();
            }
            case "outChallenge": {
                Challenge c = challenge(r.get("cid"));
                c.members.remove(member(c, s.byToken(r.get("token"))).id);
                return ok();
            }
            case "allChallenge": {
                String id = s.byId(r.get("uid")).id;
                List<Challenge> mine = new ArrayList<>();
                for (Challenge c : challenges.values()) {
                    if (c.members.contains(id)) mine.add(0, c);
                }
                JsonArray challengeArr = new JsonArray();
                for (Challenge c : page(mine, r)) {
                    List<String> names = new ArrayList<>();
                    for (String member : c.members) names.add(s.byId(member).firstName);
                    List<String> ranking = ranking(c);
                    challengeArr.add(obj("id", String.valueOf(c.id), "challengeType", c.type,
                            "surplusTime", surplus(c), "endTime", String.valueOf(c.end),
                            "championName", s.byId(ranking.get(0)).firstName, "contestantName", strings(names)));
                }
                return ok("challengeArr", challengeArr);
            }
            case "challengeScore": {
                Challenge c = challenge(r.get("cid"));
                User me = member(c, s.byId(r.get("uid")));
                List<String> ranking = ranking(c);
                JsonArray userArr = new JsonArray();
                for (String id : ranking) {
                    User user = s.byId(id);
                    userArr.add(obj("id", id, "firstName", user.firstName, "portraitUrl", user.portraitUrl,
                            "ranking", String.valueOf(ranking.indexOf(id) + 1), "score", score(c, id)));
                }
                return ok("challengeType", c.type, "challengeCount", c.members.size(), "surplusTime", surplus(c),
                        "score", score(c, me.id), "ranking", String.valueOf(ranking.indexOf(me.id) + 1),
                        "firstName", me.firstName, "portraitUrl", me.portraitUrl,
                        "uidArr", strings(c.members), "userArr", userArr);
            }
            case "saveChallengeTime": {
                Challenge c = challenge(r.get("cid"));
                String id = member(c, s.byToken(r.get("token"))).id;
                long time = Long.parseLong(r.get("challengeTime"));
                if (!c.times.containsKey(id) || time < c.times.get(id)) c.times.put(id, time);
                return ok();
            }
            case "updateActivityInfo": {
                User me = s.byToken(r.get("token"));
                for (Map.Entry<String, JsonElement> e
                        : new JsonParser().parse(r.get("mileageArr")).getAsJsonObject().entrySet()) {
                    JsonObject sample = e.getValue().getAsJsonObject();
                    me.samples.add(new double[]{Long.parseLong(e.getKey()),
                            sample.get("distance").getAsDouble(), sample.get("topSpeed").getAsDouble()});
                }
                return ok();
            }
            case "userHonor": {
                User user = s.byId(r.get("id"));
                int[] counts = new int[TYPES.size()];
                for (Challenge c : challenges.values()) {
                    if (c.members.contains(user.id)) counts[TYPES.indexOf(c.type)]++;
                }
                double[] all = BackendStandIn.totals(user, Long.MIN_VALUE);
                return ok("id", user.id, "firstName", user.firstName, "birthday", user.birthday, "sex", user.sex,
                        "portraitUrl", user.portraitUrl, "totalMileage", text(all[0]), "topSpeed", text(all[1]),
                        "countDailyDistance", counts[0], "countDailySpeed", counts[1],
                        "countWeeklyDistance", counts[2], "countWeeklySpeed", counts[3],
                        "countFeet", counts[4], "countMile", counts[5]);
            }
            default: throw BackendStandIn.unknown(r);
        }
    }

    private void invite(Challenge c, User from, User to) {
        Invite invite = new Invite();
        invite.mid = String.valueOf(nextInvite++);
        invite.challenge = c;
        invite.fromId = from.id;
        invite.toId = to.id;
        invites.put(invite.mid, invite);
    }

    private Challenge challenge(String cid) {
        Challenge c = challenges.get(cid);
        if (c == null) throw fail("unknown challenge " + cid);
        return c;
    }

    private static User member(Challenge c, User user) {
        if (!c.members.contains(user.id)) throw fail("not in this challenge");
        return user;
    }

    private static String surplus(Challenge c) {
        long now = now();
        return String.valueOf(now < c.begin ? now - c.begin : now < c.end ? c.end - now : 0);
    }

    private boolean timed(Challenge c) {
        return c.type.equals("feet") || c.type.equals("mile");
    }

    /** A member's score: metres, metres per second or, for feet and mile, seconds (0 when none). */
    private double score(Challenge c, String id) {
        if (timed(c)) return c.times.containsKey(id) ? c.times.get(id) : 0;
        double score = 0;
        for (double[] sample : s.byId(id).samples) {
            if (sample[0] >= c.begin && sample[0] < c.end) {
                score = c.type.endsWith("distance") ? score + sample[1] : Math.max(score, sample[2]);
            }
        }
        return score;
    }

    /** Member ids, best first. */
    private List<String> ranking(Challenge c) {
        List<String> ids = new ArrayList<>(c.members);
        ids.sort((a, b) -> timed(c)
                ? Double.compare(c.times.containsKey(a) ? c.times.get(a) : Double.MAX_VALUE,
                        c.times.containsKey(b) ? c.times.get(b) : Double.MAX_VALUE)
                : Double.compare(score(c, b), score(c, a)));
        return ids;
    }
}
