package com.android.newjetson.standin;

import com.android.newjetson.standin.BackendStandIn.Req;
import com.android.newjetson.standin.BackendStandIn.Ride;
import com.android.newjetson.standin.BackendStandIn.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static com.android.newjetson.standin.BackendStandIn.fail;
import static com.android.newjetson.standin.BackendStandIn.obj;
import static com.android.newjetson.standin.BackendStandIn.ok;
import static com.android.newjetson.standin.BackendStandIn.page;
import static com.android.newjetson.standin.BackendStandIn.text;

/**
 * Part of the back-end stand-in (see {@link BackendStandIn}): activityRoute.php, the ride tracks.
 * Methods (fields sent → reply fields):
 * <ul>
 * <li><b>upload</b> (token time timeLong distance topSpeed carNum location): one ride; time is its
 * start in epoch seconds, timeLong its length in seconds, distance in metres, topSpeed in metres
 * per second, location a JSON array of points {longitude latitude altitude}. A second upload with
 * the same time replaces the ride;</li>
 * <li>get (id limit size → activity[distance time timeLong topSpeed carNum location[]], the
 * user's rides, newest first);</li>
 * <li>delete (token time: the ride that started then).</li>
 * </ul>
 */
class RouteScript {
    private final BackendStandIn s;

    RouteScript(BackendStandIn standIn) {
        s = standIn;
    }

    JsonObject answer(Req r) {
        switch (r.get("method")) {
            case "upload": {
                User me = s.byToken(r.get("token"));
                Ride ride = new Ride();
                ride.time = Long.parseLong(r.get("time"));
                ride.timeLong = Math.round(Double.parseDouble(r.get("timeLong")));
                ride.distance = Double.parseDouble(r.get("distance"));
                ride.topSpeed = Double.parseDouble(r.get("topSpeed"));
                ride.carNum = r.get("carNum");
                ride.location = new JsonParser().parse(r.get("location")).getAsJsonArray();
                for (JsonElement point : ride.location) {
                    for (String key : new String[]{"longitude", "latitude", "altitude"}) {
                        if (!point.getAsJsonObject().has(key)) throw fail("location point without " + key);
                    }
                }
                remove(me, ride.time);
                me.rides.add(ride);
                return ok();
            }
            case "get": {
                List<Ride> newestFirst = new ArrayList<>(s.byId(r.get("id")).rides);
                newestFirst.sort((a, b) -> Long.compare(b.time, a.time));
                JsonArray activity = new JsonArray();
                for (Ride ride : page(newestFirst, r)) {
                    activity.add(obj("distance", text(ride.distance), "time", String.valueOf(ride.time),
                            "timeLong", String.valueOf(ride.timeLong), "topSpeed", text(ride.topSpeed),
                            "carNum", ride.carNum, "location", ride.location));
                }
                return ok("activity", activity);
            }
            case "delete":
                if (!remove(s.byToken(r.get("token")), Long.parseLong(r.get("time")))) throw fail("no ride at that time");
                return ok();
            default: throw BackendStandIn.unknown(r);
        }
    }

    private static boolean remove(User user, long time) {
        return user.rides.removeIf(ride -> ride.time == time);
    }
}
