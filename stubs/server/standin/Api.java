/*
 * Answers each call the app makes to this server. route takes one parsed Request and refuses it
 * during maintenance, for an app build that is too old, or for a token no user holds; otherwise
 * dispatch splits the path and picks a handler by its first segment. Handlers read and change the
 * shared Store, which keeps relations as "id:id" strings, such as thread:user for votes and saves.
 * They turn stored rows into fresh maps whose counts and flags are worked out from the whole store
 * on each call. addHeaders then adds whatever extra headers the request asked for.
 */
package standin;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The endpoints, as the app's code calls them: the legacy REST calls (PepperApiService and the Syncables) and
 * the Retrofit services (app/data/remote). One instance handles one request; paths are below /rest_api/v2/.
 */
final class Api {
    /**
     * Default page size for every list whose request gives no limit. Each loop checks the size
     * before adding, so a limit of 0 gives an empty page.
     */
    private static final int PAGE = 25;
    /**
     * Temperature at which a thread counts as hot, for the hot tab, is_hot and a merchant's hot
     * count; five times it, 500, makes a thread super hot.
     */
    private static final double HOT = 100.0;
    /**
     * Each hot vote adds this and each cold vote subtracts it: a thread at 95 voted hot goes to
     * 105, passes HOT and gets its hot_date.
     */
    private static final double VOTE_STEP = 10.0;

    private final Store store;
    /**
     * Per-request state, set by route before any handler runs, so a handler called from anywhere
     * else would read the previous request's values. me is the user row for the token, or null for
     * a guest; handlers change the account by writing into this map.
     */
    private Request request;
    private Map<String, Object> me;

    Api(Store store) {
        this.store = store;
    }

    Response route(Request request) {
        this.request = request;
        this.me = store.userByToken(request.token);
        Response response;
        try {
            // The availability check runs before the token check, so maintenance (503) and an
            // obsolete build (401, code 4010) win over a bad token. A request with no token, or an
            // empty one, goes on as a guest.
            response = unavailable();
            // A request signed with a token the server doesn't know (revoked, logged out, its account deleted) is refused
            // as the app's Syncable and RemoteResponseKt read it: it logs the user out.
            if (response == null) response = me == null && request.token != null && !request.token.isEmpty()
                    ? withCode(Response.error(401, "You have provided an invalid token."), 20042) : dispatch(request.path.split("/"));
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // Long.parseLong on a path segment that is not a number (thread/abc) ends here as 404.
            // So does an index past the end of the split path, such as thread/1/info/7, which has
            // no fifth segment. A submitted price or date that is not a number throws the same
            // exception inside a handler and gets the same 404.
            response = Response.error(404, "No such endpoint: " + request.method + " " + request.path);
        }
        // Every response gets the requested headers, refusals and 404s included, so the counters
        // and the configuration hash reach the app whatever the call returned.
        addHeaders(response);
        return response;
    }

    /**
     * In maintenance every call is answered 503; an app older than the oldest version served is refused with 401 and
     * code 4010 (the app's mapping of an obsolete version). Null when the call is served.
     */
    private Response unavailable() {
        // Maintenance is checked first and shuts out every call, logins included.
        if (store.maintenance) return Response.error(503, "The site is in maintenance, please come back later.");
        // Takes the build number from the user agent: the digits inside the "(" that follows the
        // first space, up to ";". "App/5.2 (50210; Android 14)" gives 50210, and the call is
        // served when that is at least oldestVersionCode. A missing or differently shaped user
        // agent does not match and is served. A number too long for a long throws
        // NumberFormatException, which route answers with 404.
        java.util.regex.Matcher version = java.util.regex.Pattern.compile("^[^ ]+/[^ ]+ \\((\\d+);")
                .matcher(request.headers.getOrDefault("user-agent", ""));
        if (!version.find() || Long.parseLong(version.group(1)) >= store.oldestVersionCode) return null;
        return withCode(Response.error(401, "This version of the app is no longer supported."), 4010);
    }

    /**
     * p holds the path split at "/": thread/42/comments gives thread, 42 and comments.
     * String.split drops trailing empty strings, so a trailing slash adds no segment. An unknown
     * first segment, or a known one in a shape no branch takes, reaches the 404 at the end.
     */
    private Response dispatch(String[] p) {
        String m = request.method;
        switch (p[0]) {
            case "configuration":
                return configuration();
            case "sign-up-or-login":
                return signUpOrLogin();
            case "device":
                return device();
            case "thread":
                // The collection path: POST submits a new thread, and every other method lists
                // threads.
                if (p.length == 1) return m.equals("POST") ? submitThread(null) : threadList();
                // These two words are tested before the id is parsed, because parsing them as
                // numbers would throw and end in 404.
                if (p[1].equals("pre-validate")) return preValidate();
                if (p[1].equals("url")) return validateUrl();
                // The thread is looked up before any sub-path is read, so every thread/{id}/...
                // call on an unknown id answers 404 "Thread not found". On a known id with no
                // further segment, POST edits the thread and any other method returns it
                // formatted.
                long threadId = Long.parseLong(p[1]);
                Map<String, Object> thread = Store.find(store.threads, "thread_id", threadId);
                if (thread == null) return Response.error(404, "Thread not found");
                if (p.length == 2) return m.equals("POST") ? submitThread(thread) : Response.ok(thread(thread));
                if (p[2].equals("claim-code")) return claimCode(thread);
                if (p[2].equals("report")) return report("thread", threadId);
                // The optional fourth segment is the update id, -1 when absent; only DELETE uses
                // it.
                if (p[2].equals("updates")) return threadUpdates(thread, p.length > 3 ? Long.parseLong(p[3]) : -1L);
                // Any method other than DELETE subscribes, GET included. The same rule holds below
                // for saved, comment likes, info likes, follows and ignores.
                if (p[2].equals("subscription")) return subscribeThread(thread, !m.equals("DELETE"));
                if (p[2].equals("expiry")) return expiry(thread);
                // Suggestions come from the title split on non-word characters: "Cheap USB-C
                // cable" gives Cheap, USB, C and cable. keywordSuggestions keeps only words of
                // four or more letters, so the answer holds "cheap" and "cable".
                if (p[2].equals("keyword-suggestions")) return keywordSuggestions(List.of(String.valueOf(thread.get("title")).split("\\W+")));
                if (p[2].equals("vote")) return vote(thread);
                if (p[2].equals("saved")) return save(thread, !m.equals("DELETE"));
                // Serves info/{infoId}/like and info/{infoId}/likers. p[4] needs five segments, so
                // info/{infoId} alone throws and becomes 404 in route. Any fifth segment other
                // than like lists the likers.
                if (p[2].equals("info")) return p[4].equals("like") ? likeInfo(thread, Long.parseLong(p[3]), !m.equals("DELETE")) : infoLikers(Long.parseLong(p[3]));
                if (p[2].equals("comments")) {
                    if (m.equals("POST")) return postComment(thread);
                    if (p.length > 3 && p[3].equals("top")) return topComments(thread);
                    // Only comments/{commentId}/around centres the page on a comment. comments and
                    // comments/latest pass -1 here, and comments() tells latest apart by the
                    // path's ending.
                    return comments(thread, p.length > 4 && p[4].equals("around") ? Long.parseLong(p[3]) : -1L);
                }
                break;
            case "comment":
                // comment/{id}: GET reads one comment. DELETE removes it and any other method
                // edits it, both after editComment's owner checks.
                if (p.length == 2 && m.equals("GET")) {
                    Map<String, Object> comment = Store.find(store.comments, "comment_id", Long.parseLong(p[1]));
                    return comment == null ? Response.error(404, "Comment not found") : Response.ok(comment(comment));
                }
                if (p.length == 2) return editComment(Long.parseLong(p[1]), m.equals("DELETE"));
                if (p[2].equals("likers")) return likers(Long.parseLong(p[1]));
                if (p[2].equals("report")) return report("comment", Long.parseLong(p[1]));
                if (p[2].equals("like")) return likeComment(Long.parseLong(p[1]), !m.equals("DELETE"));
                break;
            case "activity-v2":
            case "activity":
                // Both prefixes share one handler, which takes its action from the second or third
                // segment.
                return activities(p);
            case "feed":
                // feed/mark-read: the thread counts as read by this user (or device).
                store.readThreads.add(request.param("thread_id") + ":" + (me != null ? me.get("user_id") : request.headers.get("pepper-hardware-id")));
                return new Response(204, null);
            case "lorlaza":
                // A bare lorlaza path means the inbox itself.
                return lorlaza(p.length > 1 ? p[1] : "home");
            case "tracking-pixel":
            case "analytics-event-report": {
                // The parameters are copied into a new map before they are stored, so the stored
                // event does not share the request's map.
                Map<String, String> event = new LinkedHashMap<>(request.params);
                store.events.add(event);
                return new Response(204, null);
            }
            case "group":
                if (p.length == 2) {
                    // group/{id} answers one group. group alone, or with more segments, lists
                    // groups using the query filters.
                    Map<String, Object> group = Store.find(store.groups, "group_id", Long.parseLong(p[1]));
                    return group == null ? Response.error(404, "Group not found") : Response.ok(group(group));
                }
                return groups();
            case "merchant":
                if (p.length == 2) {
                    Map<String, Object> merchant = Store.find(store.merchants, "merchant_id", Long.parseLong(p[1]));
                    return merchant == null ? Response.error(404, "Merchant not found") : Response.ok(merchant(merchant));
                }
                // merchant needs an id; merchant alone falls through to the 404.
                break;
            case "user":
                return user(p);
            case "conversation":
                return conversation(p);
            case "keyword-v2":
                if (p.length > 1 && p[1].equals("popular")) return popularKeywords();
                if (p.length > 1 && p[1].equals("subscriptions")) return subscriptions();
                if (p.length > 1 && p[1].equals("suggested-group-keywords")) {
                    // Suggestions for group keywords are built from every group's name, in store
                    // order.
                    List<String> names = new ArrayList<>();
                    for (Map<String, Object> group : store.groups) names.add((String) group.get("name"));
                    return keywordSuggestions(names);
                }
                break;
            case "search":
                if (p.length > 1 && p[1].equals("suggestions")) return searchSuggestions();
                break;
            case "image":
                return uploadImage();
            case "destination":
                if (p.length > 1 && p[1].equals("from-url")) return destinationFromUrl();
                break;
            case "competition":
                // The competition's style (its error screens), and a prize claimed by the signed-in user.
                if (p.length > 1 && p[1].equals("claim")) return claimPrize();
                // Any competition path other than claim returns the bririnia configuration section
                // as it is stored.
                return Response.ok(store.configuration.get("bririnia_configuration"));
            case "merchant-and-event":
                return merchantAndEvent();
            case "badge":
                return Response.ok(store.configuration.get("badges"));
            case "events": {
                // The event comes from the events list of the configuration, not from a store
                // table. With include_stats=true it also gets active thread and merchant counts
                // from event().
                Map<String, Object> event = p.length > 1 ? Store.find(configurationList("events"), "event_id", Long.parseLong(p[1])) : null;
                if (event == null) return Response.error(404, "Event not found");
                return Response.ok("true".equals(request.param("include_stats")) ? event(event) : event);
            }
            default:
                break;
        }
        return Response.error(404, "No such endpoint: " + m + " " + request.path);
    }

    // ---- configuration and devices ----

    /** Each section comes with its hash; a section whose reference hash the app already holds is left out. */
    private Response configuration() {
        Map<String, Object> data = new LinkedHashMap<>();
        // For each pair, the first name is the stored section and its response key, and the second
        // is the prefix of its hash fields. For locations, the answer always holds
        // location_configuration_hash. It holds locations only when include_locations=true and
        // location_configuration_reference_hash differs from that hash, so an app that already has
        // the current copy gets just the hash back.
        String[][] sections = {
                {"smileys", "smileys"}, {"events", "event"}, {"badges", "badge"},
                {"locations", "location"}, {"countries", "country"}, {"bririnia_configuration", "bririnia"}};
        for (String[] section : sections) {
            Object content = store.configuration.get(section[0]);
            String hash = md5(StandInServer.Json.ADAPTER.toJson(content));
            data.put(section[1] + "_configuration_hash", hash);
            boolean asked = "true".equals(request.param("include_" + section[0]));
            if (asked && !hash.equals(request.param(section[1] + "_configuration_reference_hash"))) {
                // Events are sent with statistics added by event(), but the hash covers the stored
                // section without them, so changed counts alone leave the hash as it was.
                data.put(section[0], section[0].equals("events") ? configurationList("events").stream().map(this::event).toList() : content);
            }
        }
        return Response.ok(data);
    }

    /**
     * Registers a device (by hardware id) with its push token, choices and push settings (a field per setting
     * name, true or false); GET reads it back.
     */
    @SuppressWarnings("unchecked")
    private Response device() {
        // hardware_id is the device's key in store.devices, so a later call with the same id
        // updates that record instead of making a second one.
        String hardwareId = request.param("hardware_id");
        if (hardwareId == null || hardwareId.isEmpty()) {
            return Response.error(400, "hardware_id is required", Map.of("hardware_id", "This value should not be blank."));
        }
        Map<String, Object> device = store.devices.get(hardwareId);
        if (request.method.equals("GET")) {
            return device == null ? Response.error(404, "Device not found") : Response.ok(device);
        }
        // A new device gets its own copy of each push setting map. Changing one device's value
        // then leaves store.pushSettings and the other devices as they were.
        if (device == null) {
            device = new LinkedHashMap<>();
            device.put("device_id", store.newId());
            device.put("hardware_id", hardwareId);
            List<Object> settings = new ArrayList<>();
            for (Map<String, Object> setting : store.pushSettings) {
                settings.add(new LinkedHashMap<>(setting));
            }
            device.put("push_notification_settings", settings);
            store.devices.put(hardwareId, device);
        }
        // Each field changes only when it is sent, so a call carrying only the token keeps the
        // device's other choices.
        for (String field : new String[]{"platform", "token", "firebase_token", "firebase_instance_id", "adjust_adid",
                "batch_id", "allow_pii_in_analytics", "allow_personalization", "app_first_installed_at"}) {
            if (request.param(field) != null) {
                device.put(field, request.param(field));
            }
        }
        // Each push setting is read from the parameter with the same name: "true" or "1" turns it
        // on, any other value turns it off, and an absent parameter leaves it unchanged.
        for (Object setting : (List<Object>) device.get("push_notification_settings")) {
            Map<String, Object> s = (Map<String, Object>) setting;
            String value = request.param((String) s.get("name"));
            if (value != null) s.put("value", "true".equals(value) || "1".equals(value));
        }
        // The owner is rewritten on every call, so a call made as a guest detaches the device from
        // its user.
        device.put("user_id", me == null ? null : me.get("user_id"));
        return Response.ok(device);
    }

    // ---- threads ----

    /**
     * GET thread: the criteria (JSON in one query value) filter the threads, the tab picks the order, and
     * after/before page by the sort value of the last thread seen.
     */
    @SuppressWarnings("unchecked")
    private Response threadList() {
        Map<String, Object> criteria = new LinkedHashMap<>();
        String criteriaJson = request.param("criteria");
        if (criteriaJson != null && !criteriaJson.isEmpty()) {
            // The criteria are a JSON object sent in one query parameter. An absent or empty value
            // means no filter and the "new" tab.
            criteria = (Map<String, Object>) StandInServer.Json.parse(criteriaJson);
        }
        // The tab decides both the filter in matches and the order in sortKey. whereabouts names
        // the list being shown, such as saved threads, the keyword alert feed, feedback or
        // discussions.
        String tab = (String) criteria.getOrDefault("tab", "new");
        String whereabouts = (String) criteria.get("whereabouts");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> thread : store.threads) {
            if (matches(thread, criteria, tab, whereabouts)) {
                rows.add(thread);
            }
        }
        boolean savedList = "user_saved_threads".equals(whereabouts);
        // Rows are ordered by sort key, then by thread id, and reversed() turns the whole chain to
        // descending. At equal temperature the higher id comes first, which is also how sortValue
        // and compareSortValues order the same pair.
        rows.sort(Comparator.comparingDouble((Map<String, Object> t) -> sortKey(t, tab, savedList))
                .thenComparingLong(t -> Store.id(t, "thread_id")).reversed());
        String after = request.param("after");
        String before = request.param("before");
        List<Object> data = new ArrayList<>();
        List<Object> contextItems = new ArrayList<>();
        int limit = (int) request.longParam("limit", PAGE);
        for (Map<String, Object> thread : rows) {
            String sortValue = sortValue(thread, tab, savedList);
            // after is the sort value of the last thread on the previous page, so every row at or
            // above it has already been sent and is skipped. With rows whose keys are 300, 200 and
            // 100, an after equal to row 200's value returns only 100. before works the other way
            // and keeps only rows above it.
            if (after != null && compareSortValues(sortValue, after) >= 0) continue;
            if (before != null && compareSortValues(sortValue, before) <= 0) continue;
            // The size is checked before adding, so a page stops at exactly limit rows.
            if (data.size() == limit) break;
            data.add(thread(thread));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("thread_id", thread.get("thread_id"));
            // display_date is the submission time on every tab except the saved list, where
            // sortKey gives the time the thread was saved instead.
            item.put("display_date", (long) sortKey(thread, "new", savedList));
            item.put("sort_value", sortValue);
            item.put("list_utm", tab);
            contextItems.add(item);
        }
        Map<String, Object> listingContext = new LinkedHashMap<>();
        listingContext.put("sort_direction", "desc");
        listingContext.put("context_items", contextItems);
        Map<String, Object> additional = new LinkedHashMap<>();
        additional.put("thread_listing_context", listingContext);
        // Banners and the search history entry go only with the first page, the request that has
        // neither after nor before.
        if (after == null && before == null) additional.put("list_banners", listBanners(whereabouts));
        String query = (String) criteria.get("query");
        if (after == null && before == null && "true".equals(request.param("history_item_needed")) && query != null) {
            additional.put("history_item", searchHistoryItem(query));
        }
        return Response.ok(data, additional);
    }

    /** The search history entry of a search asked for with history_item_needed: its query, leading to its results. */
    private static Map<String, Object> searchHistoryItem(String query) {
        Map<String, Object> destination = new LinkedHashMap<>();
        destination.put("id", "search-" + query);
        destination.put("type", "thread_search");
        destination.put("metadata", Map.of("query", query));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("history_id", "search-" + query);
        item.put("destination", destination);
        item.put("on_click_analytics_event", Map.of("event_name", "search_history_clicked", "event_data", "query=" + query));
        item.put("display", Map.of("title", query, "template", "title"));
        return item;
    }

    /** The banners kept for the lists of these whereabouts. */
    private List<Object> listBanners(String whereabouts) {
        List<Object> banners = new ArrayList<>();
        for (Map<String, Object> banner : store.listBanners) {
            // A list without whereabouts gets no banners. Any other list gets each stored banner
            // with the same whereabouts, in store order.
            if (whereabouts != null && whereabouts.equals(banner.get("whereabouts"))) banners.add(banner);
        }
        return banners;
    }

    @SuppressWarnings("unchecked")
    private boolean matches(Map<String, Object> thread, Map<String, Object> criteria, String tab, String whereabouts) {
        // Type ids as the tabs below use them: 1 deal, 2 voucher, 3 discussion, 4 feedback.
        long type = Store.id(thread, "type_id");
        Number groupId = (Number) criteria.get("group_id");
        // Each filter present in the criteria can only reject; a thread passes when no check turns
        // it down. The group and event lists are searched for a Long, so a match needs the ids in
        // those lists to be stored as Long.
        if (groupId != null && !((List<Object>) thread.get("group_ids")).contains(groupId.longValue())) return false;
        Number merchantId = (Number) criteria.get("merchant_id");
        if (merchantId != null && Store.id(thread, "merchant_id") != merchantId.longValue()) return false;
        Number eventId = (Number) criteria.get("event_id");
        if (eventId != null && !((List<Object>) thread.getOrDefault("event_ids", List.of())).contains(eventId.longValue())) return false;
        Number userId = (Number) criteria.get("user_id");
        if (userId != null && Store.id(thread, "user_id") != userId.longValue()) return false;
        String query = (String) criteria.get("query");
        if (query != null && !containsWords(thread, query)) return false;
        // The tab and the only_ flags narrow by type together: the discussions tab combined with
        // only_vouchers asks for type 3 and type 2 at once and returns nothing.
        if (Boolean.TRUE.equals(criteria.get("only_discussions")) || "discussions".equals(tab)) {
            if (type != 3) return false;
        }
        if (Boolean.TRUE.equals(criteria.get("only_vouchers")) || "vouchers".equals(tab)) {
            if (type != 2) return false;
        }
        if ((Boolean.TRUE.equals(criteria.get("only_feedback")) || "feedback".equals(whereabouts)) && type != 4) return false;
        if ("discussions".equals(whereabouts) && type != 3) return false;
        if ("deals".equals(tab) && type != 1) return false;
        // Free means a numeric price of exactly 0; a thread without a price is not free.
        if ("freebies".equals(tab) && !(thread.get("price") instanceof Number && ((Number) thread.get("price")).doubleValue() == 0)) return false;
        if ("hot".equals(tab) && temperature(thread) < HOT) return false;
        if (Boolean.TRUE.equals(criteria.get("only_non_expired")) && isExpired(thread)) return false;
        if (Boolean.TRUE.equals(criteria.get("only_online")) && Boolean.TRUE.equals(thread.get("is_local"))) return false;
        Object price = thread.get("price");
        Number minPrice = (Number) criteria.get("min_price");
        Number maxPrice = (Number) criteria.get("max_price");
        // A price bound rejects every thread without a numeric price. With min_price 10, a thread
        // priced 9.99 and a thread with no price are both left out.
        if (minPrice != null && (!(price instanceof Number) || ((Number) price).doubleValue() < minPrice.doubleValue())) return false;
        if (maxPrice != null && (!(price instanceof Number) || ((Number) price).doubleValue() > maxPrice.doubleValue())) return false;
        // The saved list and the keyword alert feed are decided last, after every other filter has
        // passed. A guest's saved list is always empty. The alert feed keeps a thread when all the
        // words of any one of the device's or user's alerts appear in it.
        if ("user_saved_threads".equals(whereabouts)) {
            return me != null && store.saved.containsKey(Store.id(thread, "thread_id") + ":" + Store.id(me, "user_id"));
        }
        if ("keyword_alerts_feed".equals(whereabouts)) {
            for (Map<String, Object> subscription : mySubscriptions(null)) {
                if (containsWords(thread, (String) subscription.get("label"))) return true;
            }
            return false;
        }
        return true;
    }

    private static boolean containsWords(Map<String, Object> thread, String query) {
        // Matching is by substring on the lower-cased title and description. "usb cable" matches a
        // title "USB-C Cable" because both "usb" and "cable" occur, and "cab" would match too. A
        // blank query splits into one empty word, which every text contains, so it matches every
        // thread.
        String text = (thread.get("title") + " " + thread.get("description")).toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.contains(word)) return false;
        }
        return true;
    }

    /** The order of a list: temperature for the hottest tabs, last comment for discussed, saving time for saved, else newest. */
    private double sortKey(Map<String, Object> thread, String tab, boolean savedList) {
        // The saved list is ordered by the time the user saved each thread. me is non-null here
        // because matches lets no row into a guest's saved list.
        if (savedList) {
            return store.saved.getOrDefault(Store.id(thread, "thread_id") + ":" + Store.id(me, "user_id"), 0L);
        }
        // Tabs starting with "hottest", and the "temperature" tab, order by temperature;
        // "discussed" orders by the latest comment. Every other tab, "new" included, orders by
        // submission time.
        if (tab.startsWith("hottest") || tab.equals("temperature")) return temperature(thread);
        if (tab.equals("discussed")) return lastCommented(thread);
        return ((Number) thread.get("submitted")).doubleValue();
    }

    /**
     * The key gets three decimals and is zero-padded to 20 characters, followed by the thread id
     * padded to 12. Temperature 105.5 on thread 42 gives "0000000000000105.500:000000000042". The
     * app sends this value back as after or before.
     */
    private String sortValue(Map<String, Object> thread, String tab, boolean savedList) {
        // Padded so that the text order of sort values (the app's lists order them as text) is their order.
        return String.format(Locale.ROOT, "%020.3f:%012d", sortKey(thread, tab, savedList), Store.id(thread, "thread_id"));
    }

    /**
     * Compares numerically, not as text: key first, then thread id on a tie. A value without a
     * colon compares by key alone, so an after of "105.5" skips every thread whose key is 105.5 or
     * more, whatever its id.
     */
    private static int compareSortValues(String a, String b) {
        String[] x = a.split(":");
        String[] y = b.split(":");
        int byKey = Double.compare(Double.parseDouble(x[0]), Double.parseDouble(y[0]));
        if (byKey != 0 || x.length < 2 || y.length < 2) return byKey;
        return Long.compare(Long.parseLong(x[1]), Long.parseLong(y[1]));
    }

    private static double temperature(Map<String, Object> thread) {
        // A thread without a stored temperature counts as 0, so it is never hot.
        Object value = thread.get("temperature");
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    private static boolean isExpired(Map<String, Object> thread) {
        // A thread is expired once expiry_date is strictly before Store.now(), and never expires
        // without an expiry date. expiry() stores now minus one, so the thread counts as expired
        // at once.
        Object expiry = thread.get("expiry_date");
        return expiry != null && ((Number) expiry).longValue() < Store.now();
    }

    private long lastCommented(Map<String, Object> thread) {
        // Starts from the submission time, so under "discussed" a thread without comments sorts by
        // when it was posted. Each call scans every comment in the store.
        long last = ((Number) thread.get("submitted")).longValue();
        for (Map<String, Object> comment : store.comments) {
            if (Store.id(comment, "thread_id") == Store.id(thread, "thread_id")) {
                last = Math.max(last, Store.id(comment, "posted"));
            }
        }
        return last;
    }

    /** A thread as the app reads it: the stored fields plus those the server keeps (temperature, counts, votes, saves). */
    private Map<String, Object> thread(Map<String, Object> row) {
        long threadId = Store.id(row, "thread_id");
        // Works on a copy, so the fields added here never reach the stored row. user_id is removed
        // because the poster goes out as a user object instead.
        Map<String, Object> thread = new LinkedHashMap<>(row);
        thread.remove("user_id");
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("type_id", row.get("type_id"));
        thread.put("type", type);
        // The poster in full, as every thread format the app sends asks (user=full): the app writes each user it reads
        // over the stored row, so a lighter one would drop the profile's follow and mute states.
        thread.put("user", userFull(store.user(Store.id(row, "user_id"))));
        Map<String, Object> merchant = Store.find(store.merchants, "merchant_id", Store.id(row, "merchant_id"));
        // A thread whose merchant id names no stored merchant carries a null merchant.
        thread.put("merchant", merchant == null ? null : merchant(merchant));
        List<Object> groups = new ArrayList<>();
        for (Object groupId : (List<?>) row.get("group_ids")) {
            // Groups keep the order of group_ids, and main_group is the first of them. group_count
            // and event_count come from the same lists.
            groups.add(group(Store.find(store.groups, "group_id", ((Number) groupId).longValue())));
        }
        thread.put("groups", groups);
        thread.put("group_count", groups.size());
        thread.put("main_group", groups.isEmpty() ? null : groups.get(0));
        List<Object> events = new ArrayList<>();
        for (Object eventId : (List<?>) row.getOrDefault("event_ids", List.of())) {
            // Events are looked up in the configuration's events list, not in a store table.
            events.add(Store.find(configurationList("events"), "event_id", ((Number) eventId).longValue()));
        }
        thread.put("events", events);
        thread.put("event_count", events.size());
        double temperature = temperature(row);
        thread.put("temperature", temperature);
        thread.put("temperature_rating", temperature);
        // With HOT at 100, a temperature of 520 sets both is_hot and is_super_hot, 150 sets only
        // is_hot, and a negative one sets neither.
        thread.put("is_hot", temperature >= HOT);
        thread.put("is_super_hot", temperature >= 5 * HOT);
        thread.put("is_trending", false);
        thread.put("is_nsfw", false);
        thread.put("is_expired", isExpired(row));
        thread.put("is_editable", me != null && Store.id(me, "user_id") == Store.id(row, "user_id"));
        int commentCount = 0;
        for (Map<String, Object> comment : store.comments) {
            if (Store.id(comment, "thread_id") == threadId) commentCount++;
        }
        thread.put("comment_count", commentCount);
        thread.put("last_commented", lastCommented(row));
        thread.put("updated", row.getOrDefault("updated", row.get("submitted")));
        thread.put("feed_item_date", row.get("submitted"));
        // previous_vote is "hot", "cold" or null. can_vote is true only for a signed-in user who
        // is not the poster and has not voted yet, the same rules vote() enforces.
        String vote = me == null ? null : store.votes.get(threadId + ":" + Store.id(me, "user_id"));
        thread.put("previous_vote", vote);
        thread.put("can_vote", me != null && vote == null && Store.id(me, "user_id") != Store.id(row, "user_id"));
        // saved and saved_at come from the same saved entry, so saved is true exactly when
        // saved_at holds a time.
        Long savedAt = me == null ? null : store.saved.get(threadId + ":" + Store.id(me, "user_id"));
        thread.put("saved", savedAt != null);
        thread.put("subscribed", me != null && store.threadSubscriptions.contains(threadId + ":" + Store.id(me, "user_id")));
        thread.put("saved_at", savedAt);
        // The share link and the web link are the same thread page on this server. The deal and
        // visit links are the stored link, null when the thread has none.
        String link = StandInServer.url() + "threads/" + threadId;
        thread.put("shareable_link", link);
        thread.put("pepper_url", link);
        thread.put("deal_uri", row.get("link"));
        thread.put("visit_uri", row.get("link"));
        List<Object> infos = new ArrayList<>();
        for (Object info : (List<?>) row.getOrDefault("additional_info", List.of())) infos.add(additionalInfo((Map<String, Object>) info));
        thread.put("additional_info", infos);
        return thread;
    }

    /** An additional info the poster added to a thread, with its poster and likes (kept as "info{id}:{user id}"). */
    private Map<String, Object> additionalInfo(Map<String, Object> row) {
        Map<String, Object> info = new LinkedHashMap<>(row);
        info.remove("user_id");
        info.put("poster", userFull(store.user(Store.id(row, "user_id"))));
        // The colon ends the key prefix, so counting likes of info 7 with "info7:" does not pick
        // up likes of info 70. Comment likes use the bare comment id, so the "info" prefix keeps
        // the two kinds apart in one likes collection.
        String key = "info" + row.get("additional_info_id") + ":";
        info.put("likes", store.likes.stream().filter(like -> like.startsWith(key)).count());
        info.put("liked", me != null && store.likes.contains(key + Store.id(me, "user_id")));
        info.put("can_like", me != null && Store.id(me, "user_id") != Store.id(row, "user_id"));
        info.put("status", "active");
        return info;
    }

    /** POST thread/{id}/vote: one vote per user, not on one's own thread; hot warms the thread, cold cools it. */
    private Response vote(Map<String, Object> thread) {
        // The checks run in this order: signed in (401), not the poster (403), not voted before
        // (409), then a known direction (400). A refused vote changes nothing.
        if (me == null) return Response.error(401, "You need to be logged in to vote.");
        long threadId = Store.id(thread, "thread_id");
        String key = threadId + ":" + Store.id(me, "user_id");
        if (Store.id(me, "user_id") == Store.id(thread, "user_id")) return Response.error(403, "You cannot vote on your own thread.");
        if (store.votes.containsKey(key)) return Response.error(409, "You have already voted on this thread.");
        // The direction is the temperature parameter, lower-cased: hot, up or 1 warm the thread,
        // and cold, down or -1 cool it. An absent parameter becomes the text "null" and is
        // refused.
        String direction = String.valueOf(request.param("temperature")).toLowerCase(Locale.ROOT);
        boolean hot = direction.equals("hot") || direction.equals("up") || direction.equals("1");
        boolean cold = direction.equals("cold") || direction.equals("down") || direction.equals("-1");
        if (!hot && !cold) return Response.error(400, "Unknown vote", Map.of("temperature", "Use hot or cold."));
        // The vote is stored before the temperature moves. Its "threadId:userId" key is what makes
        // the same user's second vote answer 409.
        store.votes.put(key, hot ? "hot" : "cold");
        thread.put("temperature", temperature(thread) + (hot ? VOTE_STEP : -VOTE_STEP));
        // hot_date is set the first time a hot vote takes the thread to HOT or above. It is kept
        // afterwards, even if cold votes later cool the thread below HOT.
        if (hot && temperature(thread) >= HOT && !thread.containsKey("hot_date")) {
            thread.put("hot_date", Store.now());
        }
        if (hot) {
            // Only hot votes notify the poster, as activity type 2. The voter is never the poster
            // here because of the 403 above.
            store.addActivity(Store.id(thread, "user_id"), 2, me.get("username") + " voted hot on your thread", (String) thread.get("title"), threadId);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("thread", thread(thread));
        data.put("temperature", temperature(thread));
        return Response.ok(data);
    }

    /** POST / DELETE thread/{id}/saved: the signed-in user's bookmarks. */
    private Response save(Map<String, Object> thread, boolean add) {
        if (me == null) return Response.error(401, "You need to be logged in to save threads.");
        String key = Store.id(thread, "thread_id") + ":" + Store.id(me, "user_id");
        if (add) {
            // putIfAbsent keeps the first saving time, so saving again does not move the thread to
            // the top of the saved list. Removing a thread that is not saved does nothing and
            // still answers with the thread.
            store.saved.putIfAbsent(key, Store.now());
        } else {
            store.saved.remove(key);
        }
        return Response.ok(thread(thread));
    }

    /** POST thread/pre-validate: a link or code that an existing thread already has is flagged. */
    private Response preValidate() {
        String url = request.param("url");
        String code = request.param("code");
        List<Object> duplicates = new ArrayList<>();
        for (Map<String, Object> thread : store.threads) {
            // The link must match exactly and the code only ignoring case. A thread is flagged
            // when either matches, and every flagged thread is shown.
            if ((url != null && url.equals(thread.get("link"))) || (code != null && code.equalsIgnoreCase(String.valueOf(thread.get("code"))))) {
                duplicates.add(thread(thread));
            }
        }
        // A valid link goes on to the full submission, pre-filled with what was checked; a flagged one shows the
        // threads that have it, with the submission and a cancel as its two buttons.
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("url", url);
        fields.put("code", code);
        Map<String, Object> metadata = new LinkedHashMap<>();
        // The submission destination carries the thread type asked for, 1 when none is given, and
        // the link and code as typed, null when they were not sent.
        metadata.put("thread_type_id", request.longParam("thread_type_id", 1));
        metadata.put("pre_filled_fields", fields);
        Map<String, Object> submission = new LinkedHashMap<>();
        submission.put("id", "thread_submission");
        submission.put("type", "thread_submission");
        submission.put("metadata", metadata);
        Map<String, Object> data = new LinkedHashMap<>();
        // Without duplicates, the answer is "valid" with only the destination. With duplicates it
        // is "invalid" with the screen, whose first button still leads to the same submission.
        data.put("result", duplicates.isEmpty() ? "valid" : "invalid");
        if (duplicates.isEmpty()) data.put("destination", submission);
        else {
            Map<String, Object> screen = new LinkedHashMap<>();
            screen.put("header_title", "Already posted");
            screen.put("title", "This deal has already been posted");
            screen.put("description", "Vote or comment on it instead.");
            screen.put("threads", duplicates);
            screen.put("button1_text", "Post anyway");
            screen.put("button1_behavior", "destination");
            screen.put("button1_destination", submission);
            screen.put("button2_text", "Cancel");
            screen.put("button2_behavior", "cancel");
            data.put("screen_info", screen);
        }
        return Response.ok(data);
    }

    /**
     * POST thread/url/validate: a link can be submitted when it is a web address no other thread has; the title
     * is made from the link's last path segment (the stand-in reaches no other address to read the page). The
     * display type the form colours its message by: ok, warning (another thread has the link) or error (no web
     * address, with the message the form shows for it).
     */
    private Response validateUrl() {
        // An absent url becomes the text "null", fails the web check and gives the error.
        String url = String.valueOf(request.param("url")).trim();
        long threadId = request.longParam("thread_id", -1);
        // A web address here is http or https, then a host containing a dot, with no spaces
        // anywhere.
        boolean web = url.matches("https?://[^\\s/]+\\.[^\\s]+");
        // thread_id, when sent, leaves that thread out of the check, so editing a thread is not
        // warned about its own link.
        boolean taken = store.threads.stream().anyMatch(t -> url.equals(t.get("link")) && Store.id(t, "thread_id") != threadId);
        // The title text drops the query and fragment, takes the last path segment and turns -, _
        // and + into spaces: a link ending in /p/usb-c_cable?ref=1 gives "usb c cable".
        // String.split drops a trailing empty segment, so a link ending in /item/ gives "item".
        String[] segments = url.replaceAll("[?#].*", "").split("/");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("display_type", !web ? "error" : taken ? "warning" : "ok");
        data.put("text", web ? segments[segments.length - 1].replaceAll("[-_+]", " ") : "This is not a valid link.");
        data.put("can_be_submitted", web && !taken);
        return Response.ok(data);
    }

    // ---- comments ----

    /** GET thread/{id}/comments[/latest | /{commentId}/around]: oldest first, paged by limit and the time bounds. */
    @SuppressWarnings("unchecked")
    private Response comments(Map<String, Object> thread, long aroundId) {
        long threadId = Store.id(thread, "thread_id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> comment : store.comments) {
            if (Store.id(comment, "thread_id") == threadId) rows.add(comment);
        }
        // Comments are ordered oldest first by posting time, whatever their order in the store.
        rows.sort(Comparator.comparingLong(c -> Store.id(c, "posted")));
        // after falls back to created_after. after keeps comments posted later than it, and before
        // keeps those posted earlier; a value of 0 or less means no bound.
        long after = request.longParam("after", request.longParam("created_after", -1));
        long before = request.longParam("before", -1);
        int limit = (int) request.longParam("limit", PAGE);
        int start = 0;
        // For around, the page starts half a page before the comment, so the comment sits in the
        // middle: with limit 25 and the comment at index 30, start is 18. An id not on this thread
        // leaves start at 0. latest starts one page before the end: 40 comments with limit 25
        // start at 15.
        if (aroundId > 0) {
            for (int i = 0; i < rows.size(); i++) {
                if (Store.id(rows.get(i), "comment_id") == aroundId) start = Math.max(0, i - limit / 2);
            }
        } else if (request.path.endsWith("latest")) {
            start = Math.max(0, rows.size() - limit);
        }
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> comment : rows.subList(start, rows.size())) {
            long posted = Store.id(comment, "posted");
            // The time bounds are applied after the start position, so a page around a comment can
            // come back shorter than limit.
            if ((after > 0 && posted <= after) || (before > 0 && posted >= before)) continue;
            if (data.size() == limit) break;
            data.add(comment(comment));
        }
        Response response = Response.ok(data);
        // The neighbour ids are sent only when the request carries that header, whatever its
        // value, and the page is not empty. They are the ids just before and just after the
        // returned run in the full ordered list, or the text "null" at either end.
        if (request.headers.containsKey("pepper-include-prev-and-next-ids") && !data.isEmpty()) {
            int first = rows.indexOf(Store.find(rows, "comment_id", Store.id((Map<String, Object>) data.get(0), "comment_id")));
            int last = first + data.size() - 1;
            response.headers.put("Pepper-Prev-Id", first > 0 ? String.valueOf(rows.get(first - 1).get("comment_id")) : "null");
            response.headers.put("Pepper-Next-Id", last + 1 < rows.size() ? String.valueOf(rows.get(last + 1).get("comment_id")) : "null");
        }
        return response;
    }

    private Map<String, Object> comment(Map<String, Object> row) {
        Map<String, Object> comment = new LinkedHashMap<>(row);
        comment.remove("user_id");
        Map<String, Object> poster = store.user(Store.id(row, "user_id"));
        comment.put("poster", userFull(poster));
        // The stored text is escaped by html() and wrapped in one paragraph for display;
        // content_unformatted keeps it as it was typed.
        comment.put("content", "<p>" + html((String) row.get("content")) + "</p>");
        comment.put("content_unformatted", row.get("content"));
        comment.put("updated", row.getOrDefault("updated", row.get("posted")));
        comment.put("status", "active");
        int likes = 0;
        // Likes are counted by the "commentId:" key prefix across the whole likes collection, on
        // every call.
        for (String like : store.likes) {
            if (like.startsWith(row.get("comment_id") + ":")) likes++;
        }
        comment.put("likes", likes);
        comment.put("liked", me != null && store.likes.contains(row.get("comment_id") + ":" + Store.id(me, "user_id")));
        // Only the author may edit, and only other signed-in users may like or report; a guest can
        // do neither. The reported flags show only the current user's own reports.
        boolean mine = me != null && Store.id(me, "user_id") == Store.id(row, "user_id");
        comment.put("editable", mine);
        comment.put("can_like", me != null && !mine);
        comment.put("can_report_spam", me != null && !mine);
        comment.put("can_report_other", me != null && !mine);
        comment.put("reported_spam", reported(row, "spam"));
        comment.put("reported_other", reported(row, "other"));
        comment.put("permalink", StandInServer.url() + "threads/" + row.get("thread_id") + "#comment-" + row.get("comment_id"));
        return comment;
    }

    /** POST thread/{id}/comments: stores a comment by the signed-in user. */
    private Response postComment(Map<String, Object> thread) {
        if (me == null) return Response.error(401, "You need to be logged in to comment.");
        String content = request.param("content");
        // A blank comment is refused, and the stored text is trimmed.
        if (content == null || content.trim().isEmpty()) {
            return Response.error(400, "The comment is empty.", Map.of("content", "This value should not be blank."));
        }
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("comment_id", store.newId());
        comment.put("thread_id", thread.get("thread_id"));
        comment.put("user_id", me.get("user_id"));
        comment.put("content", content.trim());
        comment.put("posted", Store.now());
        store.comments.add(comment);
        // The poster is notified with activity type 1, unless the comment is on their own thread.
        if (Store.id(thread, "user_id") != Store.id(me, "user_id")) {
            store.addActivity(Store.id(thread, "user_id"), 1, me.get("username") + " commented on your thread", content.trim(), thread.get("thread_id"));
        }
        return Response.ok(comment(comment));
    }

    /** POST comment/{id} edits the signed-in user's own comment; DELETE removes it. */
    private Response editComment(long commentId, boolean delete) {
        // The checks run in order: signed in, comment exists, comment is one's own. Only then does
        // the method choose between deleting and editing.
        if (me == null) return Response.error(401, "You need to be logged in.");
        Map<String, Object> comment = Store.find(store.comments, "comment_id", commentId);
        if (comment == null) return Response.error(404, "Comment not found");
        if (Store.id(comment, "user_id") != Store.id(me, "user_id")) return Response.error(403, "This is not your comment.");
        if (delete) {
            store.comments.remove(comment);
            return new Response(204, null);
        }
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Response.error(400, "The comment is empty.", Map.of("content", "This value should not be blank."));
        }
        comment.put("content", content.trim());
        // An edit sets updated; until the first edit, comment() falls back to the posting time.
        comment.put("updated", Store.now());
        return Response.ok(comment(comment));
    }

    // ---- groups and merchants ----

    /** GET group?list=popular|default&section=all|deals|discussions or ?thread_type=N: those groups, in display order. */
    private Response groups() {
        String section = request.param("section");
        long threadType = request.longParam("thread_type", -1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> group : store.groups) {
            // A section filter keeps groups listing that section. thread_type keeps groups that
            // accept that type, compared as a Long. list=popular keeps popular groups, and any
            // other list value, default included, filters nothing.
            if (section != null && !((List<?>) group.get("sections")).contains(section)) continue;
            if (threadType != -1 && !((List<?>) group.get("submittable_thread_types")).contains(threadType)) continue;
            if ("popular".equals(request.param("list")) && !Boolean.TRUE.equals(group.get("popular"))) continue;
            rows.add(group);
        }
        // Display order is ascending. Groups with equal order keep their store order, since
        // List.sort is stable.
        rows.sort(Comparator.comparingLong(g -> Store.id(g, "display_order")));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> group : rows) {
            data.add(group(group));
        }
        return Response.ok(data);
    }

    private Map<String, Object> group(Map<String, Object> row) {
        Map<String, Object> group = new LinkedHashMap<>(row);
        long groupId = Store.id(row, "group_id");
        int threadCount = 0;
        int deals = 0;
        int vouchers = 0;
        // Group counts include expired threads, unlike the merchant and event statistics, which
        // count only unexpired ones. comment_count is always 0.
        for (Map<String, Object> thread : store.threads) {
            if (((List<?>) thread.get("group_ids")).contains(groupId)) {
                threadCount++;
                if (Store.id(thread, "type_id") == 1) deals++;
                if (Store.id(thread, "type_id") == 2) vouchers++;
            }
        }
        Map<String, Object> statistics = new LinkedHashMap<>();
        statistics.put("thread_count", threadCount);
        statistics.put("active_deal_count", deals);
        statistics.put("active_voucher_count", vouchers);
        statistics.put("comment_count", 0);
        group.put("statistics", statistics);
        group.put("id", row.get("group_id"));
        group.put("pepper_url", StandInServer.url() + "groups/" + row.get("url_name"));
        return group;
    }

    /** An event with its statistics: its active threads and the merchants they come from. */
    private Map<String, Object> event(Map<String, Object> row) {
        Map<String, Object> event = new LinkedHashMap<>(row);
        // Merchants are counted once each: three active threads from merchants 5, 5 and 9 give
        // active_thread_count 3 and merchants_count 2. A thread without a merchant counts as
        // active but adds no merchant.
        Set<Long> merchants = new HashSet<>();
        int active = 0;
        for (Map<String, Object> thread : store.threads) {
            if (((List<?>) thread.getOrDefault("event_ids", List.of())).contains(Store.id(row, "event_id")) && !isExpired(thread)) {
                active++;
                if (thread.get("merchant_id") != null) merchants.add(Store.id(thread, "merchant_id"));
            }
        }
        event.put("statistics", Map.of("active_thread_count", active, "merchants_count", merchants.size()));
        return event;
    }

    private Map<String, Object> merchant(Map<String, Object> row) {
        Map<String, Object> merchant = new LinkedHashMap<>(row);
        int active = 0;
        int hot = 0;
        int deals = 0;
        int vouchers = 0;
        for (Map<String, Object> thread : store.threads) {
            // Only unexpired threads count, and hot_threads_count is the part of those at HOT or
            // above.
            if (Store.id(thread, "merchant_id") == Store.id(row, "merchant_id") && !isExpired(thread)) {
                active++;
                if (temperature(thread) >= HOT) hot++;
                if (Store.id(thread, "type_id") == 1) deals++;
                if (Store.id(thread, "type_id") == 2) vouchers++;
            }
        }
        // The merchant header shows the active deals and vouchers (MerchantParser's statistics keys).
        Map<String, Object> statistics = new LinkedHashMap<>();
        statistics.put("active_thread_count", active);
        statistics.put("hot_threads_count", hot);
        statistics.put("active_deal_count", deals);
        statistics.put("active_voucher_count", vouchers);
        merchant.put("statistics", statistics);
        // merchant_name repeats the stored name under a second key.
        merchant.put("merchant_name", row.get("name"));
        merchant.put("pepper_url", StandInServer.url() + "merchants/" + row.get("merchant_id"));
        return merchant;
    }

    /** merchant-and-event?merchant_id=&event_id=: the merchant, the event and the merchant's active deals and vouchers. */
    private Response merchantAndEvent() {
        Map<String, Object> merchant = Store.find(store.merchants, "merchant_id", request.longParam("merchant_id", -1));
        Map<String, Object> event = Store.find(configurationList("events"), "event_id", request.longParam("event_id", -1));
        // Both ids must name something, or the answer is 404. The counts below cover every
        // unexpired thread of the merchant, whatever its events.
        if (merchant == null || event == null) return Response.error(404, "Merchant or event not found");
        int deals = 0;
        int vouchers = 0;
        for (Map<String, Object> thread : store.threads) {
            if (Store.id(thread, "merchant_id") != Store.id(merchant, "merchant_id") || isExpired(thread)) continue;
            if (Store.id(thread, "type_id") == 1) deals++;
            if (Store.id(thread, "type_id") == 2) vouchers++;
        }
        Map<String, Object> statistics = new LinkedHashMap<>();
        statistics.put("active_deal_count", deals);
        statistics.put("active_voucher_count", vouchers);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("merchant", merchant(merchant));
        data.put("event", event);
        data.put("statistics", statistics);
        return Response.ok(data);
    }

    // ---- users, login and sign-up ----

    private Response user(String[] p) {
        String m = request.method;
        // The bare user path: POST signs up, and any other method returns the signed-in user's own
        // profile.
        if (p.length == 1) {
            if (m.equals("POST")) return signUp();
            if (me == null) return Response.error(401, "You need to be logged in.");
            // The own profile carries the session's token pair, which the app stores again with it.
            String secret = store.secrets.get(request.token);
            return Response.ok(userFullPrivate(me, secret == null ? null : Map.of("token", request.token, "secret", secret)));
        }
        switch (p[1]) {
            case "login": {
                // The stored password is compared as plain text with the one sent. An unknown
                // login and a wrong or missing password get the same 401, and a successful login
                // issues a new token pair.
                Map<String, Object> user = store.userByLogin(request.param("username"));
                if (user == null || !user.get("password").equals(request.param("password"))) {
                    return Response.error(401, "Wrong username or password.");
                }
                return Response.ok(userFullPrivate(user, store.issueToken(user)));
            }
            case "logout":
                // Logging out forgets only this token; the user's other tokens stay valid.
                store.tokens.remove(request.token);
                return new Response(204, null);
            case "reset":
                // reset alone asks for a reset token by email; reset with any further segment,
                // such as reset/execute, sets the password.
                return p.length > 2 ? resetPassword() : requestPasswordReset();
            case "activate":
                return activate(p.length > 2 ? p[2] : null);
            case "resend":
                return resendActivation();
            case "newsletter": {
                String email = request.param("email");
                // The email must match the regex from the validation rules. A refusal uses the
                // legacy error format, with the rule's message for the email field.
                if (email == null || !email.matches((String) rule("email").get("regex"))) {
                    return Response.legacyError(400, (String) rule("email").get("message"), "email", (String) rule("email").get("message"));
                }
                store.newsletter.add(email);
                return new Response(204, null);
            }
            case "search":
            case "following":
            case "ignored":
                return userList(p[1]);
            case "find": {
                Map<String, Object> user = store.userByLogin(request.param("username"));
                return user == null ? Response.error(404, "User not found") : Response.ok(userFull(user));
            }
            default:
                break;
        }
        // Sub-paths that name no other user act on the signed-in account and need a sign-in. Any
        // method other than GET needs one too, while GET of another user's profile is open to
        // guests.
        boolean own = p[1].equals("update") || p[1].equals("account") || p[1].equals("account-settings");
        if (me == null && (own || !m.equals("GET"))) return Response.error(401, "You need to be logged in.");
        switch (p[1]) {
            case "update":
                return updateAccount();
            case "account":
                // Deleting the account removes the user row and every token mapped to its id, so
                // the next request with one of those tokens is refused as an unknown token.
                // Threads, comments and other rows keyed by the id stay.
                store.users.remove(me);
                store.tokens.values().removeIf(userId -> userId == Store.id(me, "user_id"));
                return new Response(204, null);
            case "account-settings":
                if (p.length > 2 && p[2].equals("groups-and-values")) return accountSettingGroups();
                if (m.equals("POST")) {
                    // Every parameter sent is stored on the user row as "setting_" plus its name,
                    // but accountSettings reads back only newsletter and allow_to_be_followed.
                    for (Map.Entry<String, String> setting : request.params.entrySet()) {
                        me.put("setting_" + setting.getKey(), setting.getValue());
                    }
                }
                return Response.ok(accountSettings());
            default:
                break;
        }
        // Only a numeric segment names a user; any other unknown word ends here as 404.
        Map<String, Object> user = p[1].matches("\\d+") ? store.user(Long.parseLong(p[1])) : null;
        if (user == null) return Response.error(404, "User not found");
        if (p.length > 2 && p[2].equals("badges")) return Response.ok(userBadges(user));
        if (p.length > 2 && p[2].equals("actions")) return userActions(user);
        // follow and ignore keep "meId:userId" in their sets: DELETE removes the key and any other
        // method adds it. The follow activity (type 4) is sent only when the follow is new, so
        // following again without unfollowing does not notify twice.
        if (p.length > 2 && (p[2].equals("follow") || p[2].equals("ignore"))) {
            if (user == me) return Response.error(400, "That is you.");
            java.util.Set<String> relation = p[2].equals("follow") ? store.follows : store.ignores;
            String key = Store.id(me, "user_id") + ":" + Store.id(user, "user_id");
            if (m.equals("DELETE")) {
                relation.remove(key);
            } else if (relation.add(key) && p[2].equals("follow")) {
                store.addActivity(Store.id(user, "user_id"), 4, me.get("username") + " follows you now", null, null);
            }
        }
        return Response.ok(userFull(user));
    }

    /** user/search (query, location=beginning, sort_by, page, limit), user/following and user/ignored. */
    private Response userList(String which) {
        // search is open to guests; following and ignored read the signed-in user's relations and
        // need a sign-in.
        if (!which.equals("search") && me == null) return Response.error(401, "You need to be logged in.");
        String query = String.valueOf(request.param("query")).toLowerCase(Locale.ROOT);
        boolean beginning = "beginning".equals(request.param("location"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> user : store.users) {
            String name = ((String) user.get("username")).toLowerCase(Locale.ROOT);
            // Search matches the lower-cased username, as a prefix with location=beginning and
            // anywhere in it otherwise.
            boolean listed = which.equals("search") ? (beginning ? name.startsWith(query) : name.contains(query))
                    : (which.equals("following") ? store.follows : store.ignores).contains(Store.id(me, "user_id") + ":" + Store.id(user, "user_id"));
            if (listed) found.add(user);
        }
        found.sort(Comparator.comparing(u -> ((String) u.get("username")).toLowerCase(Locale.ROOT)));
        int limit = (int) request.longParam("limit", PAGE);
        // Pages count from 1: page 2 with limit 25 starts at index 25, and a page past the end
        // starts at the list's size and comes back empty.
        int from = (int) Math.min(found.size(), (request.longParam("page", 1) - 1) * limit);
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> user : found.subList(from, Math.min(found.size(), from + limit))) {
            data.add(userFull(user));
        }
        return Response.ok(data);
    }

    /** user/update: the description, the email, and the password, which needs the current password. */
    private Response updateAccount() {
        // The description and avatar are saved before the email and password are checked, so they
        // stay changed even when that part is refused.
        if (request.param("description") != null) me.put("description", request.param("description"));
        byte[] avatar = request.files.get("avatar");
        if (avatar != null) {
            String id = String.valueOf(store.newId());
            // An uploaded avatar is kept in the store's images under a new id and served under
            // assets/uploads/ on this server.
            store.images.put(id, avatar);
            me.put("avatar", StandInServer.url() + "assets/uploads/" + id);
        }
        String email = request.param("email");
        String newPassword = request.param("new_password");
        if (email != null || newPassword != null) {
            // A new password needs the current one; changing only the email does not.
            if (newPassword != null && !me.get("password").equals(request.param("current_password"))) {
                return Response.error(400, "The current password is not correct.", Map.of("current_password", "The current password is not correct."));
            }
            // The username is passed as null so it is not checked. The first message found becomes
            // the error's main message, and the full map goes with it, keyed by field.
            Map<String, String> invalid = checkNewAccount(email, null, newPassword);
            if (newPassword != null && !newPassword.equals(request.param("new_password_confirmation"))) {
                invalid.put("new_password_confirmation", "The passwords do not match.");
            }
            if (!invalid.isEmpty()) return Response.error(400, invalid.values().iterator().next(), invalid);
            if (email != null) me.put("email", email);
            if (newPassword != null) me.put("password", newPassword);
        }
        return Response.ok(userFullPrivate(me, null));
    }

    /** user/activate/{hash}: activates the account of an activation email's hash and signs it in; a hash works once. */
    private Response activate(String hash) {
        // The hash is removed as it is read, so a second use of the same link gets code 20023. An
        // absent hash is looked up as the text "null".
        Long userId = store.activations.remove(String.valueOf(hash));
        if (userId == null) return withCode(Response.error(400, "This activation link is not valid any more."), 20023);
        Map<String, Object> user = store.user(userId);
        user.put("status", "activated");
        return Response.ok(userFullPrivate(user, store.issueToken(user)));
    }

    /** user/resend: a new activation email (a new hash) for the signed-in account, unless it is activated already. */
    private Response resendActivation() {
        if (me == null) return Response.error(401, "You need to be logged in.");
        if (!"pending".equals(me.get("status"))) return withCode(Response.error(403, "Your account is already activated."), 20030);
        // Collection.remove on the values drops one entry mapped to this user before a random new
        // hash is stored for it.
        store.activations.values().remove(Store.id(me, "user_id"));
        store.activations.put(java.util.UUID.randomUUID().toString(), Store.id(me, "user_id"));
        return new Response(204, null);
    }

    /** An error answer whose message carries the server's own error code. */
    @SuppressWarnings("unchecked")
    private static Response withCode(Response response, int code) {
        ((Map<String, Object>) ((List<Object>) ((Map<String, Object>) response.body).get("messages")).get(0)).put("code", code);
        // The casts expect the body Response.error builds: a map whose "messages" list starts with
        // a map, into which the code is put.
        return response;
    }

    /** user/reset: makes a reset token for the account of that email (the token the reset email would carry). */
    private Response requestPasswordReset() {
        // The email is looked up with the same login lookup used for usernames. An unknown one is
        // answered 404, with a message for the email field.
        Map<String, Object> user = store.userByLogin(request.param("email"));
        if (user == null) return Response.error(404, "No account with this email.", Map.of("email", "No account with this email."));
        store.issueResetToken(user);
        return new Response(204, null);
    }

    /** user/reset/execute: sets a new password with a reset token; the token works once. */
    private Response resetPassword() {
        // The token stays valid until a reset succeeds. It is removed only after the password
        // passes, so a mismatched confirmation can be retried with the same token.
        Long userId = store.resetTokens.get(String.valueOf(request.param("token")));
        if (userId == null) return Response.error(400, "This reset link is not valid any more.", Map.of("token", "Invalid token."));
        String password = request.param("password");
        // A missing password is checked as "" and so fails the six-character rule.
        Map<String, String> invalid = checkNewAccount(null, null, password == null ? "" : password);
        if (password != null && !password.equals(request.param("password_confirmation"))) {
            invalid.put("password_confirmation", "The passwords do not match.");
        }
        if (!invalid.isEmpty()) return Response.error(400, invalid.values().iterator().next(), invalid);
        store.resetTokens.remove(request.param("token"));
        store.user(userId).put("password", password);
        return new Response(204, null);
    }

    /** The settings screen's form: one privacy group whose boolean elements hold their labels and values. */
    @SuppressWarnings("unchecked")
    private Response accountSettingGroups() {
        // One form element per account setting, with its label and type under settings. The data
        // download address points at this user's data path on this server.
        List<Object> elements = new ArrayList<>();
        for (Object item : accountSettings()) {
            Map<String, Object> setting = (Map<String, Object>) item;
            Map<String, Object> element = new LinkedHashMap<>();
            element.put("name", setting.get("name"));
            element.put("value", setting.get("value"));
            element.put("settings", Map.of("label", setting.get("label"), "type", setting.get("type")));
            elements.add(element);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("group", Map.of("name", "privacy", "label", "Privacy"));
        group.put("elements", elements);
        String download = StandInServer.url() + "rest_api/v2/user/" + Store.id(me, "user_id") + "/data";
        return Response.ok(List.of(group), Map.of("advanced_settings", Map.of("download_data_url", download)));
    }

    private List<Object> accountSettings() {
        List<Object> settings = new ArrayList<>();
        for (String name : new String[]{"newsletter", "allow_to_be_followed"}) {
            Map<String, Object> setting = new LinkedHashMap<>();
            setting.put("name", name);
            setting.put("type", "boolean");
            // The label is the name with spaces for underscores, so "allow_to_be_followed" shows
            // as "allow to be followed".
            setting.put("label", name.replace('_', ' '));
            // A setting is on unless the stored value is exactly "false": never set, "true" and
            // "0" all count as on.
            setting.put("value", !"false".equals(me.get("setting_" + name)));
            settings.add(setting);
        }
        return settings;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> rule(String name) {
        return (Map<String, Object>) store.validationRules.get(name);
    }

    /** POST user: creates an account (the legacy sign-up) and signs it in. */
    private Response signUp() {
        // A field missing from the request is not checked. The confirmation is compared only when
        // it is sent, so leaving it out skips that check.
        Map<String, String> invalid = checkNewAccount(request.param("email"), request.param("username"), request.param("password"));
        String confirmation = request.param("password_confirmation");
        if (confirmation != null && !confirmation.equals(request.param("password"))) {
            invalid.put("password_confirmation", "The passwords do not match.");
        }
        if (!invalid.isEmpty()) return Response.error(400, invalid.values().iterator().next(), invalid);
        // createUser and issueToken sign the new account in at once.
        Map<String, Object> user = store.createUser(request.param("username"), request.param("email"), request.param("password"));
        return Response.ok(userFullPrivate(user, store.issueToken(user)));
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> checkNewAccount(String email, String username, String password) {
        // A null argument skips that field entirely, which is how callers check one field at a
        // time. To require a field, callers pass "" for a missing value, which is then checked
        // like any other text.
        Map<String, String> invalid = new LinkedHashMap<>();
        if (email != null) {
            Map<String, Object> rule = (Map<String, Object>) store.validationRules.get("email");
            // The format from the seeded rule is checked first, and only a well-formed value is
            // looked up to see whether an account already has it.
            if (!email.matches((String) rule.get("regex"))) invalid.put("email", (String) rule.get("message"));
            else if (store.userByLogin(email) != null) invalid.put("email", "An account with this email already exists.");
        }
        if (username != null) {
            Map<String, Object> rule = (Map<String, Object>) store.validationRules.get("username");
            if (!username.matches((String) rule.get("regex"))) invalid.put("username", (String) rule.get("message"));
            else if (store.userByLogin(username) != null) invalid.put("username", "This username is taken.");
        }
        // A password needs six characters: "abc12" fails and "abc123" passes. Entries keep the
        // order email, username, password, and callers that show one message take the first.
        if (password != null && password.length() < 6) invalid.put("password", "The password needs at least 6 characters.");
        return invalid;
    }

    /**
     * POST sign-up-or-login: the multi-step flow. The app posts the screen it is on and what the user typed so
     * far; the answer names the next screen, or refuses with validation messages.
     */
    private Response signUpOrLogin() {
        // An absent current_screen becomes the text "null" and is answered as an unknown screen.
        String screen = String.valueOf(request.param("current_screen"));
        String email = nonEmpty(request.param("email"));
        String username = nonEmpty(request.param("username"));
        String password = request.param("password");
        // The login steps accept either field; when both are sent, the email is used.
        String login = email != null ? email : username;
        switch (screen) {
            case "login_start":
            case "sign_up_start":
                // Sign-in through an outside provider is refused at the first screen whenever any
                // of the three tokens is sent.
                for (String provider : new String[]{"apple_auth_code", "facebook_token", "google_token"}) {
                    if (nonEmpty(request.param(provider)) != null) return Response.error(400, "Signing in with this provider is not available.");
                }
                return screen(screen.equals("login_start") ? "login_email_username_prompt" : "sign_up_email_prompt", null);
            case "login_email_username_prompt":
                if (store.userByLogin(login) == null) {
                    return Response.mssuError(400, "No account found.", Map.of(email != null ? "email" : "username", "No account with this email or username."));
                }
                return screen("login_password_prompt", null);
            case "login_password_prompt":
            // sign_up_email_already_exists is answered like the password prompt: the right
            // password signs in to the existing account.
            case "sign_up_email_already_exists": {
                Map<String, Object> user = store.userByLogin(login);
                if (user == null || !user.get("password").equals(password)) {
                    return Response.mssuError(400, "Wrong password.", Map.of("password", "The password is not correct."));
                }
                return screen("login_confirmation", user);
            }
            case "login_forgot_password":
                if (store.userByLogin(login) == null) {
                    return Response.mssuError(400, "No account found.", Map.of("email", "No account with this email."));
                }
                // Issues a reset token the same way user/reset does, then moves to the
                // confirmation screen.
                store.issueResetToken(store.userByLogin(login));
                return screen("login_reset_password_confirmation", null);
            case "sign_up_email_prompt": {
                // An existing email switches to the already-exists screen before its format is
                // checked. A missing email is checked as "".
                if (email != null && store.userByLogin(email) != null) return screen("sign_up_email_already_exists", null);
                Map<String, String> invalid = checkNewAccount(email == null ? "" : email, null, null);
                return invalid.isEmpty() ? screen("sign_up_username_prompt", null) : Response.mssuError(400, invalid.get("email"), invalid);
            }
            case "sign_up_username_prompt": {
                Map<String, String> invalid = checkNewAccount(null, username == null ? "" : username, null);
                return invalid.isEmpty() ? screen("sign_up_password_prompt", null) : Response.mssuError(400, invalid.get("username"), invalid);
            }
            case "sign_up_password_prompt": {
                Map<String, String> invalid = checkNewAccount(null, null, password == null ? "" : password);
                return invalid.isEmpty() ? screen("sign_up_regulation_acceptance", null) : Response.mssuError(400, invalid.get("password"), invalid);
            }
            case "sign_up_regulation_acceptance": {
                if (!"true".equals(request.param("accept_regulation")) && !"1".equals(request.param("accept_regulation"))) {
                    return Response.mssuError(400, "Please accept the rules.", Map.of("accept_regulation", "Please accept the rules."));
                }
                // The last step checks all three fields again, because each earlier screen checked
                // only its own. An absent field is checked as the text "null". On success the
                // account is created, and the confirmation screen signs it in.
                Map<String, String> invalid = checkNewAccount(String.valueOf(email), String.valueOf(username), String.valueOf(password));
                if (!invalid.isEmpty()) return Response.mssuError(400, invalid.values().iterator().next(), invalid);
                return screen("sign_up_confirmation", store.createUser(username, email, password));
            }
            default:
                return Response.error(400, "Unknown screen: " + screen);
        }
    }

    /** A screen of the flow: its texts from the seed; the confirmation screens carry the signed-in user and token. */
    @SuppressWarnings("unchecked")
    private Response screen(String next, Map<String, Object> user) {
        // Each screen's texts are copied from the seeded screens, so adding the user or a
        // suggestion never changes the seed. The confirmation screens issue a fresh token pair
        // every time.
        Map<String, Object> info = new LinkedHashMap<>((Map<String, Object>) store.screens.get(next));
        if (user != null) info.put("user", userFullPrivate(user, store.issueToken(user)));
        if (next.equals("sign_up_username_prompt") && request.param("email") != null) {
            // The suggestion is the email's part before "@", with every character other than
            // letters, digits and "_" turned into "_": jo.doe+x before the "@" gives jo_doe_x.
            info.put("suggested_username", request.param("email").replaceAll("@.*", "").replaceAll("[^A-Za-z0-9_]", "_"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("next_screen", next);
        data.put("screen_information", info);
        // The password screens offer the forgotten password as their additional screen.
        if (next.equals("login_password_prompt") || next.equals("sign_up_email_already_exists")) {
            Map<String, Object> forgot = new LinkedHashMap<>();
            forgot.put("next_screen", "login_forgot_password");
            forgot.put("screen_information", store.screens.get("login_forgot_password"));
            data.put("additional_screen", forgot);
        }
        // Every screen carries the full validation rules, the same map store.validationRules
        // holds.
        data.put("validation_rules", store.validationRules);
        return Response.ok(data);
    }

    private Map<String, Object> userLight(Map<String, Object> row) {
        Map<String, Object> user = new LinkedHashMap<>();
        // Only these five fields are copied, and every user is marked followable.
        for (String field : new String[]{"user_id", "username", "joined", "status", "title"}) {
            user.put(field, row.get(field));
        }
        user.put("followable", true);
        // The legacy parsers read the icons as strings: a user without an avatar has none.
        if (row.get("avatar") != null) {
            user.put("icon_detail_url", row.get("avatar"));
            user.put("icon_list_url", row.get("avatar"));
        }
        return user;
    }

    private Map<String, Object> userFull(Map<String, Object> row) {
        Map<String, Object> user = userLight(row);
        long userId = Store.id(row, "user_id");
        int threads = 0;
        int active = 0;
        int comments = 0;
        // The counts come from scanning all threads and comments on each call. threads counts
        // every thread the user posted, active_threads only the unexpired ones, and deal_count
        // repeats threads. likes_received and comments_per_day are always 0.
        for (Map<String, Object> thread : store.threads) {
            if (Store.id(thread, "user_id") == userId) {
                threads++;
                if (!isExpired(thread)) active++;
            }
        }
        for (Map<String, Object> comment : store.comments) {
            if (Store.id(comment, "user_id") == userId) comments++;
        }
        user.put("description", row.get("description"));
        user.put("threads", threads);
        user.put("active_threads", active);
        user.put("comment_count", comments);
        user.put("likes_received", 0);
        user.put("comments_per_day", 0.0);
        user.put("pepper_url", "https://www.deals.test/profile/" + row.get("username"));
        // followed and ignored are the signed-in user's relations to this user. Messaging and
        // ignoring are offered only to a signed-in user looking at someone else.
        user.put("followed", me != null && store.follows.contains(Store.id(me, "user_id") + ":" + userId));
        user.put("ignored", me != null && store.ignores.contains(Store.id(me, "user_id") + ":" + userId));
        boolean other = me != null && Store.id(me, "user_id") != userId;
        user.put("messagable", other);
        user.put("can_ignore", other);
        Map<String, Object> statistics = new LinkedHashMap<>();
        statistics.put("deal_count", threads);
        statistics.put("comment_count", comments);
        user.put("statistics", statistics);
        return user;
    }

    /** The signed-in user's own profile; with accessToken (login, sign-up) it carries the OAuth token and secret. */
    private Map<String, Object> userFullPrivate(Map<String, Object> row, Map<String, Object> accessToken) {
        Map<String, Object> user = userFull(row);
        // The own profile adds the email and fixed capability flags, all true.
        user.put("email", row.get("email"));
        user.put("can_message", true);
        user.put("can_access_inbox", true);
        user.put("can_change_email", true);
        user.put("can_change_password", true);
        user.put("allow_to_be_followed", true);
        // access_token is added only when given: user() passes the existing token and secret,
        // login and sign-up pass a newly issued pair, and updateAccount passes none.
        if (accessToken != null) user.put("access_token", accessToken);
        return user;
    }

    // ---- conversations ----

    @SuppressWarnings("unchecked")
    private Response conversation(String[] p) {
        if (me == null) return Response.error(401, "You need to be logged in.");
        long myId = Store.id(me, "user_id");
        // The bare path and partial-sync both list the user's conversations, the one with the most
        // recent message first.
        if (p.length == 1 || p[1].equals("partial-sync")) {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> conversation : store.conversations) {
                if (((List<Object>) conversation.get("user_ids")).contains(myId)) mine.add(conversation);
            }
            mine.sort(Comparator.comparingLong((Map<String, Object> c) -> lastMessage(c)).reversed());
            long after = request.longParam("after", -1);
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> conversation : mine) {
                // after is a message time; only conversations whose last message is older than it
                // are listed.
                if (after > 0 && lastMessage(conversation) >= after) continue;
                if (data.size() == request.longParam("limit", PAGE)) break;
                data.add(conversation(conversation));
            }
            return Response.ok(data);
        }
        Map<String, Object> conversation;
        // with-user-name/{name} finds the conversation between the two users; when there are
        // several, the last one in the store is used.
        if (p[1].equals("with-user-name")) {
            Map<String, Object> other = store.userByLogin(p[2]);
            if (other == null) return Response.error(404, "User not found");
            if (Store.id(other, "user_id") == myId) return Response.error(400, "You cannot message yourself.");
            conversation = null;
            for (Map<String, Object> c : store.conversations) {
                List<Object> ids = (List<Object>) c.get("user_ids");
                if (ids.contains(myId) && ids.contains(Store.id(other, "user_id"))) conversation = c;
            }
            if (conversation == null) {
                // When there is no conversation yet, only POST opens one; other methods answer an
                // empty list instead of 404.
                if (!request.method.equals("POST")) return Response.ok(new ArrayList<>());
                conversation = new LinkedHashMap<>();
                conversation.put("conversation_id", store.newId());
                conversation.put("user_ids", new ArrayList<>(List.of(myId, Store.id(other, "user_id"))));
                conversation.put("messages", new ArrayList<>());
                store.conversations.add(conversation);
            }
        } else {
            conversation = Store.find(store.conversations, "conversation_id", Long.parseLong(p[1]));
            if (conversation == null || !((List<Object>) conversation.get("user_ids")).contains(myId)) {
                return Response.error(404, "Conversation not found");
            }
            // DELETE removes the whole conversation, for both participants.
            if (request.method.equals("DELETE")) {
                store.conversations.remove(conversation);
                return new Response(204, null);
            }
        }
        List<Map<String, Object>> messages = (List<Map<String, Object>>) conversation.get("messages");
        // read-all is a fourth path segment after the conversation. It marks as read every message
        // the other side sent.
        if (p.length > 3 && p[3].equals("read-all")) {
            for (Map<String, Object> message : messages) {
                if (Store.id(message, "sender_id") != myId) message.put("read", true);
            }
            return new Response(204, null);
        }
        if (request.method.equals("POST")) {
            String text = request.param("message");
            // Blank messages are refused. The text is stored trimmed, and each other participant
            // gets activity type 3.
            if (text == null || text.trim().isEmpty()) {
                return Response.error(400, "The message is empty.", Map.of("message", "This value should not be blank."));
            }
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("pm_message_id", store.newId());
            message.put("sender_id", myId);
            message.put("message", text.trim());
            message.put("sent", Store.now());
            messages.add(message);
            for (Object userId : (List<Object>) conversation.get("user_ids")) {
                if (((Number) userId).longValue() != myId) {
                    store.addActivity(((Number) userId).longValue(), 3, me.get("username") + " sent you a message", text.trim(), null);
                }
            }
            return Response.ok(message(conversation, message));
        }
        // A GET with mark_as_read=true marks the others' messages read before listing them.
        if ("true".equals(request.param("mark_as_read"))) {
            for (Map<String, Object> message : messages) {
                if (Store.id(message, "sender_id") != myId) message.put("read", true);
            }
        }
        List<Map<String, Object>> sorted = new ArrayList<>(messages);
        // Messages come newest first; after is a sent time and keeps only older messages.
        sorted.sort(Comparator.comparingLong((Map<String, Object> x) -> Store.id(x, "sent")).reversed());
        long after = request.longParam("after", -1);
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> message : sorted) {
            if (after > 0 && Store.id(message, "sent") >= after) continue;
            if (data.size() == request.longParam("limit", PAGE)) break;
            data.add(message(conversation, message));
        }
        return Response.ok(data);
    }

    @SuppressWarnings("unchecked")
    private static long lastMessage(Map<String, Object> conversation) {
        // A conversation without messages counts as time 0, so it sorts after every conversation
        // that has one.
        long last = 0;
        for (Map<String, Object> message : (List<Map<String, Object>>) conversation.get("messages")) {
            last = Math.max(last, Store.id(message, "sent"));
        }
        return last;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> conversation(Map<String, Object> row) {
        long myId = Store.id(me, "user_id");
        Map<String, Object> conversation = new LinkedHashMap<>();
        conversation.put("conversation_id", row.get("conversation_id"));
        for (Object userId : (List<Object>) row.get("user_ids")) {
            if (((Number) userId).longValue() != myId) conversation.put("with", userFull(store.user(((Number) userId).longValue())));
        }
        List<Map<String, Object>> messages = (List<Map<String, Object>>) row.get("messages");
        // read turns false as soon as one message from another participant is unread; one's own
        // messages never make a conversation unread.
        boolean read = true;
        for (Map<String, Object> message : messages) {
            if (Store.id(message, "sender_id") != myId && !Boolean.TRUE.equals(message.get("read"))) read = false;
        }
        conversation.put("count", messages.size());
        conversation.put("read", read);
        conversation.put("can_reply", true);
        conversation.put("updated", lastMessage(row));
        // recent_message is the last message in stored order. Messages are only ever appended, so
        // that is the order they were sent in.
        conversation.put("recent_message", messages.isEmpty() ? null : message(row, messages.get(messages.size() - 1)));
        return conversation;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> message(Map<String, Object> conversation, Map<String, Object> row) {
        long senderId = Store.id(row, "sender_id");
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("pm_message_id", row.get("pm_message_id"));
        message.put("conversation_id", conversation.get("conversation_id"));
        message.put("sender", userFull(store.user(senderId)));
        for (Object userId : (List<Object>) conversation.get("user_ids")) {
            // recipient is the participant other than the sender. One's own messages always count
            // as read.
            if (((Number) userId).longValue() != senderId) message.put("recipient", userFull(store.user(((Number) userId).longValue())));
        }
        message.put("message_html", "<p>" + html((String) row.get("message")) + "</p>");
        message.put("sent", row.get("sent"));
        message.put("read", senderId == Store.id(me, "user_id") || Boolean.TRUE.equals(row.get("read")));
        message.put("can_reply", true);
        return message;
    }

    // ---- keyword alerts and search ----

    /** The alerts of this device (hardware_id) or, without one, of the signed-in user. */
    private List<Map<String, Object>> mySubscriptions(String hardwareId) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> subscription : store.subscriptions) {
            // An alert belongs to the caller when its hardware_id matches the device (the
            // argument, else the hardware-id header) or its user_id is the signed-in user's.
            String device = hardwareId != null ? hardwareId : request.headers.get("pepper-hardware-id");
            boolean byDevice = device != null && device.equals(subscription.get("hardware_id"));
            boolean byUser = me != null && Store.id(subscription, "user_id") == Store.id(me, "user_id");
            if (byDevice || byUser) mine.add(subscription);
        }
        return mine;
    }

    /** keyword-v2/subscriptions: GET lists, POST adds or updates, DELETE (keyword_id) removes. */
    private Response subscriptions() {
        // The device comes from the hardware_id parameter, else from the header.
        String hardwareId = request.params.getOrDefault("hardware_id", request.headers.get("pepper-hardware-id"));
        if (request.method.equals("POST")) {
            String label = request.param("label");
            if (label == null || label.trim().isEmpty()) {
                return Response.error(400, "The keyword is empty.", Map.of("label", "This value should not be blank."));
            }
            // An edit names its alert by keyword_id; a new alert with a label already followed updates that one.
            long keywordId = request.longParam("keyword_id", -1);
            Map<String, Object> subscription = null;
            // Two passes give keyword_id priority: the label is compared, ignoring case, only when
            // no alert has that id.
            for (Map<String, Object> existing : mySubscriptions(hardwareId)) {
                if (keywordId > -1 && Store.id(existing, "keyword_id") == keywordId) subscription = existing;
            }
            for (Map<String, Object> existing : mySubscriptions(hardwareId)) {
                if (subscription == null && String.valueOf(existing.get("label")).equalsIgnoreCase(label.trim())) subscription = existing;
            }
            if (subscription == null) {
                subscription = new LinkedHashMap<>();
                Map<String, Object> keyword = null;
                for (Map<String, Object> k : store.keywords) {
                    if (String.valueOf(k.get("label")).equalsIgnoreCase(label.trim())) keyword = k;
                }
                // A new alert reuses the id of a catalogue keyword with the same label, so
                // popularKeywords stops offering that keyword once it is followed. An unknown
                // label gets a new id.
                subscription.put("keyword_id", keyword != null ? keyword.get("keyword_id") : store.newId());
                subscription.put("hardware_id", hardwareId);
                subscription.put("user_id", me == null ? null : me.get("user_id"));
                store.subscriptions.add(subscription);
            }
            // Label, temperature and instant email are written on every POST, for new and existing
            // alerts alike; temperature defaults to 0.
            subscription.put("label", label.trim());
            subscription.put("temperature", request.longParam("temperature", 0));
            subscription.put("instant_email", "true".equals(request.param("instant_email")));
            return Response.ok(keywordEntry(subscription, true));
        }
        if (request.method.equals("DELETE")) {
            long keywordId = request.longParam("keyword_id", -1);
            // Only an alert of this device or user is removed; an unknown id, or someone else's,
            // gets 404.
            boolean removed = store.subscriptions.removeIf(s -> Store.id(s, "keyword_id") == keywordId && mySubscriptions(hardwareId).contains(s));
            return removed ? new Response(204, null) : Response.error(404, "Keyword alert not found");
        }
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> subscription : mySubscriptions(hardwareId)) {
            data.add(keywordEntry(subscription, true));
        }
        return Response.ok(data);
    }

    /** keyword-v2/popular: the popular keywords not yet subscribed. */
    /** GET competition/claim?prize_id=: a signed-in user claims a prize once; the card tells what was won. */
    private Response claimPrize() {
        if (me == null) return Response.error(401, "You need to be logged in.");
        Map<String, Object> prize = Store.find(store.prizes, "prize_id", request.longParam("prize_id", -1));
        if (prize == null) return Response.error(404, "This prize does not exist.");
        // The claim key is "prizeId:userId". When add reports no change, the prize was already
        // claimed and the second claim is refused.
        if (!store.claims.add(Store.id(prize, "prize_id") + ":" + Store.id(me, "user_id"))) {
            return Response.error(404, "You have already claimed this prize.");
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("title", "You caught it!");
        card.put("subtitle", "The prize is yours: " + prize.get("name"));
        card.put("button_text", "Great");
        card.put("prize", prize);
        return Response.ok(card);
    }

    private Response popularKeywords() {
        List<Object> data = new ArrayList<>();
        List<Map<String, Object>> mine = mySubscriptions(request.param("hardware_id"));
        for (Map<String, Object> keyword : store.keywords) {
            // A keyword is offered when it is popular and no alert of this device or user has its
            // id.
            boolean subscribed = mine.stream().anyMatch(s -> Store.id(s, "keyword_id") == Store.id(keyword, "keyword_id"));
            if (Boolean.TRUE.equals(keyword.get("popular")) && !subscribed) data.add(keywordEntry(keyword, false));
        }
        return Response.ok(data);
    }

    private static Map<String, Object> keywordEntry(Map<String, Object> row, boolean subscribed) {
        Map<String, Object> configuration = new LinkedHashMap<>();
        configuration.put("keyword_id", row.get("keyword_id"));
        configuration.put("label", row.get("label"));
        configuration.put("temperature", ((Number) row.getOrDefault("temperature", 0L)).longValue());
        configuration.put("instant_email", row.getOrDefault("instant_email", false));
        Map<String, Object> entry = new LinkedHashMap<>();
        // The hash is the MD5 of the lower-cased label, so "Coffee" and "coffee" get the same
        // hash.
        entry.put("keyword_hash", md5(String.valueOf(row.get("label")).toLowerCase(Locale.ROOT)));
        // Every keyword comes with its suggested configuration; a subscribed one also with the
        // configuration of its subscription.
        entry.put("suggested_configuration", configuration);
        // The subscribed configuration is the same map object as the suggested one, so both always
        // hold the same values.
        if (subscribed) entry.put("subscribed_configuration", configuration);
        return entry;
    }

    /**
     * GET search/suggestions?criteria={"query":..}: sections of the threads, groups and merchants whose names
     * match the query, each item with its display (title, template, placeholder type) and destination (id, type, url).
     */
    @SuppressWarnings("unchecked")
    private Response searchSuggestions() {
        String criteriaJson = request.param("criteria");
        Map<String, Object> criteria = criteriaJson == null ? Map.of() : (Map<String, Object>) StandInServer.Json.parse(criteriaJson);
        // No criteria, or a blank query, gives an empty list.
        String query = String.valueOf(criteria.getOrDefault("query", "")).toLowerCase(Locale.ROOT).trim();
        List<Object> data = new ArrayList<>();
        if (query.isEmpty()) return Response.ok(data);
        // Each row of this table is one section: its id, its title, the row's id field, the field
        // matched against the query, the display template and the placeholder type. rows below
        // takes the store lists in the same order.
        String[][] sections = {{"threads", "Deals", "thread_id", "title", "title", "history"},
                {"groups", "Groups", "group_id", "name", "title-and-squircle-image", "thread_group"},
                {"merchants", "Shops", "merchant_id", "name", "title-and-squircle-image", "merchant"}};
        List<List<Map<String, Object>>> rows = List.of(store.threads, store.groups, store.merchants);
        for (int i = 0; i < sections.length; i++) {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> row : rows.get(i)) {
                String label = String.valueOf(row.get(sections[i][3]));
                // Matching is by substring, ignoring case. Sections with no match are left out.
                if (!label.toLowerCase(Locale.ROOT).contains(query)) continue;
                Map<String, Object> display = new LinkedHashMap<>();
                display.put("title", label);
                display.put("template", sections[i][4]);
                // A thread has no image placeholder of its own; the app then draws the history one.
                if (!sections[i][5].equals("history")) display.put("image_placeholder_type", sections[i][5]);
                Map<String, Object> destination = destination(sections[i][2], row);
                // Item and destination share the id "section-rowId", for example threads-42. The
                // destination's url is that row's page on this server.
                destination.put("id", sections[i][0] + "-" + row.get(sections[i][2]));
                destination.put("url", StandInServer.url() + sections[i][0] + "/" + row.get(sections[i][2]));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", sections[i][0] + "-" + row.get(sections[i][2]));
                item.put("display", display);
                item.put("destination", destination);
                items.add(item);
            }
            if (items.isEmpty()) continue;
            Map<String, Object> section = new LinkedHashMap<>();
            section.put("section_id", sections[i][0]);
            section.put("section_title", sections[i][1]);
            section.put("section_analytics_id", sections[i][0]);
            section.put("section_items", items);
            data.add(section);
        }
        return Response.ok(data);
    }

    /** destination/from-url?url=: the in-app destination of one of the server's own links (threads, groups, merchants). */
    private Response destinationFromUrl() {
        // The link must end in threads, groups or merchants followed by a number, with an optional
        // fragment: a link ending in /threads/42#comment-7 names thread 42.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(".*/(threads|groups|merchants)/(\\d+)(#.*)?")
                .matcher(String.valueOf(request.param("url")));
        if (!matcher.matches()) return Response.error(404, "No destination for this link");
        // Dropping the final "s" gives the id field, so threads becomes thread_id, which also
        // picks the list searched.
        String idName = matcher.group(1).substring(0, matcher.group(1).length() - 1) + "_id";
        long id = Long.parseLong(matcher.group(2));
        List<Map<String, Object>> rows = idName.equals("thread_id") ? store.threads : idName.equals("group_id") ? store.groups : store.merchants;
        Map<String, Object> row = Store.find(rows, idName, id);
        if (row == null) return Response.error(404, "No destination for this link");
        Map<String, Object> destination = destination(idName, row);
        destination.put("id", matcher.group(1) + "-" + id);
        // The url is returned as it was sent, fragment included.
        destination.put("url", request.param("url"));
        return Response.ok(destination);
    }

    /**
     * The destination (type and metadata) of a thread, a group (its deals) or a merchant row, named by its id field;
     * the types are the app's destination type keys.
     */
    private static Map<String, Object> destination(String idName, Map<String, Object> row) {
        Map<String, Object> metadata = new LinkedHashMap<>();
        metadata.put(idName, row.get(idName));
        // Threads carry their type and have destination type "thread". Groups become "group_page"
        // and open on their deals section, and merchants become "merchant_page".
        if (idName.equals("thread_id")) metadata.put("thread_type_id", row.get("type_id"));
        if (idName.equals("group_id")) metadata.put("section", "deals");
        Map<String, Object> destination = new LinkedHashMap<>();
        destination.put("type", idName.equals("thread_id") ? "thread" : idName.replace("_id", "_page"));
        destination.put("metadata", metadata);
        return destination;
    }

    // ---- response headers ----

    /** The counters, configuration hash, competition prize and neighbour ids that a request asks for in its headers. */
    @SuppressWarnings("unchecked")
    private void addHeaders(Response response) {
        // Counters are computed only for a signed-in user who asked for at least one. The header
        // is matched by substring, so a value naming both unseen_activities and unseen_messages
        // gets both counts.
        String counters = request.headers.getOrDefault("pepper-include-counters", "");
        if (me != null && !counters.isEmpty()) {
            long myId = Store.id(me, "user_id");
            int activities = 0;
            for (Map<String, Object> activity : store.activities) {
                // Unseen activities are the user's activities not yet marked seen. Unread messages
                // are messages from others, in the user's conversations, not yet marked read.
                if (Store.id(activity, "user_id") == myId && !Boolean.TRUE.equals(activity.get("seen"))) activities++;
            }
            int messages = 0;
            for (Map<String, Object> conversation : store.conversations) {
                if (!((List<Object>) conversation.get("user_ids")).contains(myId)) continue;
                for (Map<String, Object> message : (List<Map<String, Object>>) conversation.get("messages")) {
                    if (Store.id(message, "sender_id") != myId && !Boolean.TRUE.equals(message.get("read"))) messages++;
                }
            }
            if (counters.contains("unseen_activities")) response.headers.put("Pepper-Unseen-Activity-Count", String.valueOf(activities));
            if (counters.contains("unseen_messages")) response.headers.put("Pepper-Unseen-Message-Count", String.valueOf(messages));
            if (counters.contains("unread_lorlaza_newsletters")) {
                response.headers.put("Pepper-Unread-Lorlaza-Newsletter-Count", String.valueOf(lorlazaUnread()));
            }
        }
        if (request.headers.containsKey("pepper-include-configuration-hash")) {
            // This hash covers the whole configuration, so it differs from the per-section hashes
            // that configuration() sends.
            response.headers.put("Pepper-Configuration-Hash", md5(StandInServer.Json.ADAPTER.toJson(store.configuration)));
        }
        if ("true".equals(request.headers.get("pepper-check-bririnia"))) {
            // The competition announces its first prize that the signed-in user (or a guest) has not claimed yet.
            for (Map<String, Object> prize : store.prizes) {
                // Prizes are claimed only when signed in, so a guest, checked with user id -1, is
                // told of the first prize. No header is added once the user has claimed every
                // prize.
                if (!store.claims.contains(Store.id(prize, "prize_id") + ":" + (me == null ? -1L : Store.id(me, "user_id")))) {
                    response.headers.put("Pepper-Bririnia-Found", String.valueOf(Store.id(prize, "prize_id")));
                    break;
                }
            }
        }
    }

    // ---- thread submission, reports, likes ----

    /** POST thread (a new thread) or thread/{id} (an edit of one's own): the fields of the submission form. */
    private Response submitThread(Map<String, Object> existing) {
        // Only a signed-in user may post, and only the poster may edit.
        if (me == null) return Response.error(401, "You need to be logged in to post.");
        if (existing != null && Store.id(existing, "user_id") != Store.id(me, "user_id")) return Response.error(403, "This is not your thread.");
        Map<String, String> invalid = new LinkedHashMap<>();
        String title = request.param("title");
        // A title needs four characters after trimming. Every failed field is collected, and the
        // first message leads the 400.
        if (title == null || title.trim().length() < 4) invalid.put("title", "The title needs at least 4 characters.");
        // An edit keeps its type when none is sent. A new thread without type_id gets -1 and is
        // refused.
        long typeId = request.longParam("type_id", existing == null ? -1 : Store.id(existing, "type_id"));
        if (typeId < 1 || typeId > 4) invalid.put("type_id", "Choose a type of thread.");
        long groupId = request.longParam("main_group", -1);
        // main_group, when sent, must name an existing group, and it becomes the thread's only
        // group.
        if (groupId != -1 && Store.find(store.groups, "group_id", groupId) == null) invalid.put("main_group", "Unknown group.");
        if (!invalid.isEmpty()) return Response.error(400, invalid.values().iterator().next(), invalid);
        Map<String, Object> thread = existing;
        if (thread == null) {
            thread = new LinkedHashMap<>();
            thread.put("thread_id", store.newId());
            thread.put("user_id", me.get("user_id"));
            thread.put("temperature", 0.0);
            thread.put("submitted", Store.now());
            thread.put("status", "activated");
        }
        // On an edit, the type, title, description and groups are always rewritten: a missing
        // description becomes "" and a missing main_group clears the groups. The link, code and
        // prices change only when they are sent.
        thread.put("updated", Store.now());
        thread.put("type_id", typeId);
        thread.put("title", title.trim());
        thread.put("description", request.params.getOrDefault("description", ""));
        thread.put("group_ids", new ArrayList<>(groupId == -1 ? List.of() : List.of(groupId)));
        if (request.param("uri") != null) thread.put("link", request.param("uri"));
        if (request.param("code") != null) thread.put("code", request.param("code"));
        for (String price : new String[]{"price", "next_best_price", "price_off", "percentage_off", "shipping_costs"}) {
            String value = request.param(price);
            // Prices accept a comma as the decimal mark, so "12,99" is stored as 12.99. A value
            // that is not a number throws, and route answers with 404.
            if (value != null && !value.isEmpty()) thread.put(price, Double.parseDouble(value.replace(',', '.')));
        }
        thread.put("is_local", "true".equals(request.param("local")));
        thread.put("is_clearance", "true".equals(request.param("clearance")));
        thread.put("is_nsfw", "true".equals(request.param("nsfw")));
        // Free-price display is set when the stored price is exactly 0.0, the Double stored above;
        // a thread without a price is not shown as free.
        thread.put("must_display_price_as_free", Double.valueOf(0.0).equals(thread.get("price")));
        postedDetails(thread);
        // a new thread is listed once all its fields are set, so no reader sees it half made
        if (existing == null) store.threads.add(thread);
        return Response.ok(thread(thread));
    }

    /**
     * The form's other fields, as the thread keeps them: its dates (seconds), the country it ships from, its
     * locations, and its image, uploaded (served under assets/uploads/) or given by its address; keep_images
     * leaves the image it has.
     */
    private void postedDetails(Map<String, Object> thread) {
        // Dates are whole numbers of seconds. An absent or empty date is removed, so an edit that
        // does not send ends again clears the expiry.
        String[][] dates = {{"starts", "start_date"}, {"ends", "expiry_date"}};
        for (String[] date : dates) {
            String value = request.param(date[0]);
            if (value != null && !value.isEmpty()) thread.put(date[1], Long.parseLong(value)); else thread.remove(date[1]);
        }
        String country = request.param("dispatched_from");
        if (country != null && !country.isEmpty()) thread.put("dispatched_from", country); else thread.remove("dispatched_from");
        String locations = request.param("location_ids");
        // location_ids is a comma list such as "3,7"; when absent, the thread has no locations.
        thread.put("location_ids", locations == null ? List.of() : java.util.Arrays.stream(locations.split(",")).map(Long::valueOf).toList());
        String image = request.param("image_uri");
        // An uploaded file wins over image_uri. With neither, the old image is removed unless
        // keep_images=true.
        if (request.files.get("image") != null) {
            String id = String.valueOf(store.newId());
            store.images.put(id, request.files.get("image"));
            image = StandInServer.url() + "assets/uploads/" + id;
        }
        if (image != null && !image.isEmpty()) {
            thread.put("icon_list_url", image);
            thread.put("icon_detail_url", image);
        } else if (!"true".equals(request.param("keep_images"))) {
            thread.remove("icon_list_url");
            thread.remove("icon_detail_url");
        }
    }

    /**
     * GET thread/{id}/claim-code: the thread with its code. A thread without a code answers error 20100, after which
     * the app reads the thread itself (ThreadStatusTask).
     */
    @SuppressWarnings("unchecked")
    private Response claimCode(Map<String, Object> thread) {
        // A thread with a code is returned whole, formatted as thread/{id} returns it.
        if (thread.get("code") != null) return Response.ok(thread(thread));
        Response response = Response.error(400, "This thread has no code to claim.");
        ((Map<String, Object>) ((List<Object>) ((Map<String, Object>) response.body).get("messages")).get(0)).put("code", 20100);
        return response;
    }

    private Response report(String what, long id) {
        if (me == null) return Response.error(401, "You need to be logged in to report.");
        // Every call adds a report, so the same user can report the same item more than once. type
        // and reason are stored as sent, null when absent.
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("what", what);
        report.put("id", id);
        report.put("user_id", me.get("user_id"));
        report.put("type", request.param("type"));
        report.put("reason", request.param("reason"));
        store.reports.add(report);
        return Response.ok(report);
    }

    /** Whether the signed-in user reported this comment as type. */
    private boolean reported(Map<String, Object> comment, String type) {
        for (Map<String, Object> report : store.reports) {
            // A report counts only when it is on this comment, by the signed-in user, and of
            // exactly this type; a guest always gets false.
            if (report.get("what").equals("comment") && Store.id(report, "id") == Store.id(comment, "comment_id")
                    && me != null && Store.id(report, "user_id") == Store.id(me, "user_id") && type.equals(report.get("type"))) return true;
        }
        return false;
    }

    private Response likeComment(long commentId, boolean like) {
        if (me == null) return Response.error(401, "You need to be logged in to like.");
        Map<String, Object> comment = Store.find(store.comments, "comment_id", commentId);
        if (comment == null) return Response.error(404, "Comment not found");
        // Liking one's own comment is refused. The like key is "commentId:userId", the key
        // comment() counts.
        if (Store.id(comment, "user_id") == Store.id(me, "user_id")) return Response.error(403, "You cannot like your own comment.");
        String key = commentId + ":" + Store.id(me, "user_id");
        if (like) store.likes.add(key); else store.likes.remove(key);
        return Response.ok(comment(comment));
    }

    /** thread/{id}/updates: GET lists the updates the poster added, POST adds one, DELETE thread/{id}/updates/{updateId} removes one. */
    @SuppressWarnings("unchecked")
    private Response threadUpdates(Map<String, Object> thread, long updateId) {
        // computeIfAbsent stores an empty list in the thread row on first use, even for a GET, so
        // from then on the row and every formatted copy of it hold thread_updates.
        List<Map<String, Object>> updates = (List<Map<String, Object>>) thread.computeIfAbsent("thread_updates", k -> new ArrayList<>());
        if (request.method.equals("GET")) return Response.ok(updates);
        if (me == null) return Response.error(401, "You need to be logged in.");
        if (Store.id(thread, "user_id") != Store.id(me, "user_id")) return Response.error(403, "Only the poster can update a thread.");
        if (request.method.equals("DELETE")) {
            // Only the poster may add or remove updates. DELETE answers with the thread, or with
            // 404 when no update has that id.
            return updates.removeIf(u -> Store.id(u, "thread_update_id") == updateId) ? Response.ok(thread(thread)) : Response.error(404, "Update not found");
        }
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Response.error(400, "The update is empty.", Map.of("content", "This value should not be blank."));
        }
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("thread_update_id", store.newId());
        update.put("content", content.trim());
        update.put("created", Store.now());
        update.put("updated", Store.now());
        update.put("status", "active");
        update.put("active", true);
        update.put("can_edit", true);
        // on_top and priority_update are set only by the text "true".
        update.put("top_update", "true".equals(request.param("on_top")));
        update.put("priority_update", "true".equals(request.param("priority_update")));
        updates.add(update);
        return Response.ok(thread(thread));
    }

    /** thread/{id}/subscription: follow (POST) or stop following (DELETE) a thread's new comments. */
    private Response subscribeThread(Map<String, Object> thread, boolean subscribe) {
        if (me == null) return Response.error(401, "You need to be logged in.");
        String key = Store.id(thread, "thread_id") + ":" + Store.id(me, "user_id");
        // Subscriptions are kept as "threadId:userId", the key thread() reads for subscribed.
        if (subscribe) store.threadSubscriptions.add(key); else store.threadSubscriptions.remove(key);
        return Response.ok(thread(thread));
    }

    /** thread/{id}/expiry: POST marks the poster's thread expired now, DELETE clears the expiry. */
    private Response expiry(Map<String, Object> thread) {
        if (!request.method.equals("GET")) {
            if (me == null) return Response.error(401, "You need to be logged in.");
            if (Store.id(thread, "user_id") != Store.id(me, "user_id")) return Response.error(403, "This is not your thread.");
            // Any method other than GET and DELETE expires the thread one second before now, so
            // isExpired holds at once. DELETE removes the expiry date, and GET only reads.
            if (request.method.equals("DELETE")) thread.remove("expiry_date"); else thread.put("expiry_date", Store.now() - 1);
        }
        return Response.ok(thread(thread));
    }

    /** thread/{id}/comments/top: the most liked comments. */
    private Response topComments(Map<String, Object> thread) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> comment : store.comments) {
            if (Store.id(comment, "thread_id") == Store.id(thread, "thread_id")) rows.add(comment(comment));
        }
        // The comments are formatted first so their like counts can be read. Those without likes
        // are dropped, the rest are sorted most liked first, and at most three are returned; ties
        // keep store order.
        rows.removeIf(c -> ((Number) c.get("likes")).intValue() == 0);
        rows.sort(Comparator.comparingInt((Map<String, Object> c) -> ((Number) c.get("likes")).intValue()).reversed());
        return Response.ok(new ArrayList<Object>(rows.subList(0, Math.min(3, rows.size()))));
    }

    /** thread/{id}/info/{infoId}/like: like (POST) or stop liking (DELETE) another's additional info; answers the info. */
    @SuppressWarnings("unchecked")
    private Response likeInfo(Map<String, Object> thread, long infoId, boolean like) {
        if (me == null) return Response.error(401, "You need to be logged in to like.");
        // The info must belong to this thread. The like key is "info", then its id, a colon and
        // the user's id, the key additionalInfo counts.
        Map<String, Object> info = Store.find((List<Map<String, Object>>) thread.getOrDefault("additional_info", List.of()), "additional_info_id", infoId);
        if (info == null) return Response.error(404, "Additional info not found");
        if (Store.id(info, "user_id") == Store.id(me, "user_id")) return Response.error(403, "You cannot like your own additional info.");
        String key = "info" + infoId + ":" + Store.id(me, "user_id");
        if (like) store.likes.add(key); else store.likes.remove(key);
        return Response.ok(additionalInfo(info));
    }

    /** thread/{id}/info/{infoId}/likers: the users who liked an additional info. */
    private Response infoLikers(long infoId) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> user : store.users) {
            // A user is listed, in store order, when the likes hold "info" plus the info id and
            // that user's id.
            if (store.likes.contains("info" + infoId + ":" + Store.id(user, "user_id"))) data.add(userFull(user));
        }
        return Response.ok(data);
    }

    /** comment/{id}/likers: the users who liked a comment, by username. */
    private Response likers(long commentId) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> user : store.users) {
            // A user is listed when the likes hold "commentId:userId".
            if (store.likes.contains(commentId + ":" + Store.id(user, "user_id"))) data.add(userFull(user));
        }
        return Response.ok(data);
    }

    /** POST image?filter_type=..: an uploaded image (multipart "image") is kept and served; an image_url is taken as given. */
    private Response uploadImage() {
        if (me == null) return Response.error(401, "You need to be logged in.");
        String id = String.valueOf(store.newId());
        byte[] bytes = request.files.get("image");
        String uri = request.param("image_url");
        // An image given only by address is taken as it is, with width and height 0. An id is made
        // even then.
        int width = 0;
        int height = 0;
        if (bytes != null) {
            try {
                // ImageIO.read gives null for bytes in no format it knows. That case is answered
                // like a read error, with 400.
                java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
                if (image == null) return Response.error(400, "This is not an image.", Map.of("image", "This is not an image."));
                width = image.getWidth();
                height = image.getHeight();
            } catch (java.io.IOException e) {
                return Response.error(400, "This is not an image.", Map.of("image", "This is not an image."));
            }
            store.images.put(id, bytes);
            uri = StandInServer.url() + "assets/uploads/" + id;
        } else if (uri == null || uri.isEmpty()) {
            return Response.error(400, "No image.", Map.of("image", "Choose an image."));
        }
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("pix_image_id", id);
        image.put("uri", uri);
        image.put("large_uri", uri);
        image.put("width", width);
        image.put("height", height);
        image.put("is_animated", false);
        Map<String, Object> data = new LinkedHashMap<>();
        // image_ids is the single new id as text, and parsed_html holds one image entry.
        data.put("image_ids", id);
        data.put("parsed_html", List.of(image));
        return Response.ok(data);
    }

    /** Keyword suggestions from the given words (thread title or group names) that are not subscribed yet. */
    private Response keywordSuggestions(List<String> words) {
        List<Map<String, Object>> mine = mySubscriptions(request.param("hardware_id"));
        List<Object> data = new ArrayList<>();
        for (String word : words) {
            // Words under four characters are skipped, as are words matching an alert's label,
            // ignoring case. Each entry gets a lower-cased label and no keyword id.
            if (word.length() < 4) continue;
            boolean subscribed = mine.stream().anyMatch(s -> word.equalsIgnoreCase(String.valueOf(s.get("label"))));
            if (subscribed) continue;
            Map<String, Object> keyword = new LinkedHashMap<>();
            keyword.put("label", word.toLowerCase(Locale.ROOT));
            data.add(keywordEntry(keyword, false));
        }
        return Response.ok(data);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> configurationList(String name) {
        return (List<Map<String, Object>>) store.configuration.get(name);
    }

    /** A user's badges: "First deal" once they have posted a thread. */
    private List<Object> userBadges(Map<String, Object> user) {
        List<Object> badges = new ArrayList<>();
        boolean posted = store.threads.stream().anyMatch(t -> Store.id(t, "user_id") == Store.id(user, "user_id"));
        for (Map<String, Object> badge : configurationList("badges")) {
            // Only badge 1 is ever given, and only to a user who has posted at least one thread.
            if (Store.id(badge, "badge_id") == 1 && posted) badges.add(badge);
        }
        return badges;
    }

    /** user/{id}/actions[/partial-sync]: what the user posted and commented, newest first (limit, after, not_after). */
    private Response userActions(Map<String, Object> user) {
        long userId = Store.id(user, "user_id");
        List<Map<String, Object>> actions = new ArrayList<>();
        for (Map<String, Object> thread : store.threads) {
            // Threads become actions of type 1, dated by submission; comments become type 2, dated
            // by posting.
            if (Store.id(thread, "user_id") == userId) actions.add(userAction(1, Store.id(thread, "submitted"), thread, null));
        }
        for (Map<String, Object> comment : store.comments) {
            if (Store.id(comment, "user_id") == userId) {
                actions.add(userAction(2, Store.id(comment, "posted"), Store.find(store.threads, "thread_id", Store.id(comment, "thread_id")), comment));
            }
        }
        // Newest first. after keeps actions older than it, not_after keeps actions newer than it,
        // and the two may be combined.
        actions.sort(Comparator.comparingLong((Map<String, Object> a) -> Store.id(a, "updated")).reversed());
        long after = request.longParam("after", -1);
        long notAfter = request.longParam("not_after", -1);
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> action : actions) {
            long updated = Store.id(action, "updated");
            if ((after > 0 && updated >= after) || (notAfter > 0 && updated <= notAfter)) continue;
            if (data.size() == request.longParam("limit", PAGE)) break;
            data.add(action);
        }
        return Response.ok(data);
    }

    private Map<String, Object> userAction(long typeId, long time, Map<String, Object> thread, Map<String, Object> comment) {
        Map<String, Object> action = new LinkedHashMap<>();
        // Action ids are the type times 1,000,000 plus the thread or comment id: comment 42 gives
        // 2000042 and thread 42 gives 1000042, so the two kinds differ while ids stay below a
        // million.
        action.put("user_action_id", typeId * 1000000 + Store.id(comment != null ? comment : thread, comment != null ? "comment_id" : "thread_id"));
        action.put("type", Map.of("user_action_type_id", typeId, "force_generic_display", false));
        action.put("updated", time);
        action.put("text", comment != null ? comment.get("content") : thread.get("title"));
        // The app's parser reads each as an object: an action without one leaves it out.
        if (thread != null) action.put("thread", thread(thread));
        // The image is the thread's list icon, left out when the thread has none.
        if (thread != null && thread.get("icon_list_url") != null) action.put("image", Map.of("uri", thread.get("icon_list_url")));
        if (comment != null) action.put("comment", comment(comment));
        return action;
    }

    // ---- activities (notifications) and the bot-message inbox ----

    /**
     * activity-v2 (list, newest first, limit / after / not_after), activity-v2/partial-sync, activity-v2/{id}/mark_read,
     * activity/read-all and activity/see-all, activity-v2/configuration (GET the groups, POST a type's setting).
     */
    private Response activities(String[] p) {
        if (me == null) return Response.error(401, "You need to be logged in.");
        long myId = Store.id(me, "user_id");
        // The action is the third segment when there is one, else the second.
        // activity-v2/15/mark_read gives mark_read with id 15, and activity/read-all gives
        // read-all. activity-v2 alone, or partial-sync, falls through to the listing below.
        String action = p.length > 2 ? p[2] : p.length > 1 ? p[1] : "";
        if (action.equals("configuration")) {
            if (request.method.equals("POST")) {
                // The type id comes from user_activity_type_id, else from type_id. enabled is on
                // only for "true", and channels from the JSON body, when present, replace the
                // type's channels. Every type with that id is changed.
                long typeId = request.longParam("user_activity_type_id", request.longParam("type_id", -1));
                for (Map<String, Object> group : store.activityGroups) {
                    for (Object type : (List<?>) group.get("types")) {
                        @SuppressWarnings("unchecked") Map<String, Object> t = (Map<String, Object>) type;
                        if (Store.id(t, "user_activity_type_id") != typeId) continue;
                        t.put("enabled", "true".equals(request.param("enabled")));
                        if (request.json.get("channels") != null) t.put("channels", request.json.get("channels"));
                    }
                }
            }
            return Response.ok(store.activityGroups);
        }
        if (action.equals("read-all") || action.equals("see-all")) {
            // read-all marks the user's activities read and see-all marks them seen. These are
            // separate flags, and only seen counts for the unseen header.
            for (Map<String, Object> activity : store.activities) {
                if (Store.id(activity, "user_id") == myId) activity.put(action.equals("read-all") ? "read" : "seen", true);
            }
            return new Response(204, null);
        }
        if (action.equals("mark_read")) {
            // mark_read also sets seen. Another user's activity answers 404, just as a missing one
            // does.
            Map<String, Object> activity = Store.find(store.activities, "activity_id", Long.parseLong(p[1]));
            if (activity == null || Store.id(activity, "user_id") != myId) return Response.error(404, "Activity not found");
            activity.put("read", true);
            activity.put("seen", true);
            return Response.ok(activity(activity));
        }
        List<Object> data = new ArrayList<>();
        long after = request.longParam("after", -1);
        long notAfter = request.longParam("not_after", -1);
        // The list is walked from its end, so the most recently added activities come first. after
        // keeps only those created before it, and not_after only those created after it.
        for (int i = store.activities.size() - 1; i >= 0; i--) {
            Map<String, Object> activity = store.activities.get(i);
            long created = Store.id(activity, "created");
            if (Store.id(activity, "user_id") != myId) continue;
            if ((after > 0 && created >= after) || (notAfter > 0 && created <= notAfter)) continue;
            if (data.size() == request.longParam("limit", PAGE)) break;
            data.add(activity(activity));
        }
        return Response.ok(data);
    }

    private Map<String, Object> activity(Map<String, Object> row) {
        Map<String, Object> activity = new LinkedHashMap<>();
        for (String field : new String[]{"activity_id", "activity_type_id", "created", "read"}) {
            activity.put(field, row.get(field));
        }
        Map<String, Object> thread = row.get("thread_id") == null ? null : Store.find(store.threads, "thread_id", Store.id(row, "thread_id"));
        // The app's two-line layouts (and a thread's variant 2) show the second and third lines; the thread's card goes under them.
        Map<String, Object> display = new LinkedHashMap<>();
        display.put("line2", row.get("line1"));
        display.put("line3", row.get("line2"));
        // The thread goes in the display information, where the app's activity parser reads it.
        if (thread != null) display.put("thread", thread(thread));
        // The display type depends on whether the thread still exists; without it the activity
        // shows as two lines.
        activity.put("display_type", thread == null ? "2_lines" : "2_lines_and_a_thread_variant_2");
        activity.put("display_information", display);
        return activity;
    }

    /** lorlaza/home (the bot messages, paged by before / after), lorlaza/enable and lorlaza/disable. */
    private Response lorlaza(String action) {
        if (me == null) return Response.error(401, "You need to be logged in.");
        long myId = Store.id(me, "user_id");
        // Any action other than home sets the subscription: enable subscribes, and every other
        // word, disable included, unsubscribes.
        if (!action.equals("home")) {
            boolean subscribe = action.equals("enable");
            store.lorlazaSubscribed.put(myId, subscribe);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("subscription_status", subscribe ? "subscribed" : "unsubscribed");
            data.put("message_title", subscribe ? "You are subscribed" : "You are unsubscribed");
            data.put("message", subscribe ? "You will get the best deals here every day." : "You will not get messages any more.");
            return Response.ok(data);
        }
        boolean subscribed = store.lorlazaSubscribed.getOrDefault(myId, false);
        long before = request.longParam("before", -1);
        long after = request.longParam("after", -1);
        List<Object> messages = new ArrayList<>();
        // An unsubscribed user gets an empty message list. A subscribed user gets the messages
        // from the end of the list backwards, each with its id as sort_value; before and after
        // bound by that id.
        for (int i = store.lorlazaMessages.size() - 1; subscribed && i >= 0; i--) {
            Map<String, Object> row = store.lorlazaMessages.get(i);
            long sortValue = Store.id(row, "id");
            if ((before > 0 && sortValue >= before) || (after > 0 && sortValue <= after)) continue;
            if (messages.size() == request.longParam("limit", PAGE)) break;
            Map<String, Object> message = new LinkedHashMap<>(row);
            message.put("sort_value", sortValue);
            messages.add(message);
        }
        // mark_as_read is remembered per user, and only for a subscribed user.
        if (subscribed && "true".equals(request.param("mark_as_read"))) store.lorlazaRead.add(myId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("subscription_status", subscribed ? "subscribed" : "unsubscribed");
        data.put("messages", messages);
        return Response.ok(data);
    }

    /** Bot messages count as read once the user has opened the inbox with mark_as_read. */
    private int lorlazaUnread() {
        long myId = Store.id(me, "user_id");
        boolean subscribed = store.lorlazaSubscribed.getOrDefault(myId, false);
        // All bot messages count as unread until the user first opens the inbox with mark_as_read.
        // After that the count is 0, even for messages added later.
        return subscribed && !store.lorlazaRead.contains(myId) ? store.lorlazaMessages.size() : 0;
    }

    // ---- helpers ----

    private static String nonEmpty(String text) {
        // Trims, and turns null, empty and blank text into null: "  x " gives "x", and "   " gives
        // null.
        return text == null || text.trim().isEmpty() ? null : text.trim();
    }

    private static String html(String text) {
        // Ampersands are escaped first, so the entities added next are not escaped again: "a<b"
        // becomes "a&lt;b", and a typed "&lt;" becomes "&amp;lt;". Null gives "".
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // Each digest byte becomes two lowercase hex digits, giving 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this exception is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
