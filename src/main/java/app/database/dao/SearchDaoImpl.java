package app.database.dao;

import app.criteria.model.CriteriaEntity;
import app.criteria.model.Destination2;
import app.criteria.model.DestinationUrlEntity;
import app.criteria.model.ExplorationDefinitionEntity;
import app.criteria.model.OcularOnClickEventEntity;
import app.criteria.model.SearchDisplayEntity;
import app.criteria.model.SearchLinkItem;
import app.criteria.model.SearchListEntity;
import app.criteria.model.SearchSectionAndSectionItemJoinEntity;
import app.criteria.model.SearchSectionEntity;
import app.criteria.model.TopDisplayEntity;
import app.core.database.relation.DestinationDetails;
import app.core.database.relation.SearchSuggestionDestinationKey;
import app.search.ImagePlaceholderType;
import app.search.SearchSectionTemplate;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each insert adapter pairs a SQL column list with a binder d whose indices follow that list one
 * for one, starting at 1. Reordering, adding or removing a column in one without the other shifts
 * every later value into the wrong column.
 */
public final class SearchDaoImpl extends SectionBuilder {

    /**
     * This one database is shared by every adapter below. The three overrides also call its a, k,
     * p and l around their work.
     */
    public final s.a0.o database;
    public final s.a0.k<SearchListEntity> searchListInsertionAdapter;
    public final s.a0.k<SearchSectionEntity> searchSectionInsertionAdapter;
    public final s.a0.k<SearchLinkItem> searchSectionItemInsertionAdapter;
    public final s.a0.k<SearchDisplayEntity> searchDisplayInsertionAdapter;
    public final s.a0.k<SearchSectionAndSectionItemJoinEntity>
            searchSectionAndSectionItemsJoinInsertionAdapter;
    public final s.a0.k<Destination2> destinationsInsertionAdapter;
    public final s.a0.k<DestinationUrlEntity> destinationUrlsInsertionAdapter;
    public final s.a0.k<ExplorationDefinitionEntity> explorationDefinitionInsertionAdapter;
    public final s.a0.k<TopDisplayEntity> topDisplayInsertionAdapter;
    public final s.a0.k<CriteriaEntity> criteriaInsertionAdapter;
    public final s.a0.k<OcularOnClickEventEntity> ocularOnClickEventInsertionAdapter;

    public SearchDaoImpl(s.a0.o database) {
        this.database = database;

        // Every statement uses INSERT OR REPLACE. A row that clashes with an existing one on a
        // uniqueness constraint replaces it rather than failing the batch.
        searchListInsertionAdapter = new s.a0.k<SearchListEntity>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `search_list` (`search_list_criteria_hash`,`search_list_section_id`,`search_list_order`,`search_list_sync_date`) VALUES (?,?,?,?)";
            }

            @Override
            public void d(s.c0.a.g statement, SearchListEntity obj) {
                // For every nullable reference field, null goes to o with its index and any other
                // value goes to d with the same index. For a given index, exactly one of the two
                // is called.
                if (obj.criteriaHash == null) {
                    statement.o(1);
                } else {
                    statement.d(1, obj.criteriaHash);
                }
                if (obj.sectionId == null) {
                    statement.o(2);
                } else {
                    statement.d(2, obj.sectionId);
                }
                // order and syncDate go straight to k with no null branch, so both columns get a
                // number in every row.
                statement.k(3, obj.order);
                statement.k(4, obj.syncDate);
            }
        };

        searchSectionInsertionAdapter = new s.a0.k<SearchSectionEntity>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `search_section` (`search_section_id`,`search_section_title`,`search_section_analytics_id`) VALUES (?,?,?)";
            }

            @Override
            public void d(s.c0.a.g statement, SearchSectionEntity obj) {
                if (obj.sectionId == null) {
                    statement.o(1);
                } else {
                    statement.d(1, obj.sectionId);
                }
                if (obj.title == null) {
                    statement.o(2);
                } else {
                    statement.d(2, obj.title);
                }
                if (obj.analyticsId == null) {
                    statement.o(3);
                } else {
                    statement.d(3, obj.analyticsId);
                }
            }
        };

        searchSectionItemInsertionAdapter = new s.a0.k<SearchLinkItem>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `search_section_item` (`search_section_item_id`,`search_section_item_display_hash`,`search_section_item_destination_hash`,`search_section_item_on_click_analytics_event`) VALUES (?,?,?,?)";
            }

            @Override
            public void d(s.c0.a.g statement, SearchLinkItem obj) {
                if (obj.id == null) {
                    statement.o(1);
                } else {
                    statement.d(1, obj.id);
                }
                if (obj.displayHash == null) {
                    statement.o(2);
                } else {
                    statement.d(2, obj.displayHash);
                }
                if (obj.destinationHash == null) {
                    statement.o(3);
                } else {
                    statement.d(3, obj.destinationHash);
                }
                if (obj.onClickAnalyticsEvent == null) {
                    statement.o(4);
                } else {
                    statement.d(4, obj.onClickAnalyticsEvent);
                }
            }
        };

        // This statement has five columns, five placeholders and indices 1 to 5. template and
        // imagePlaceholderType are written through their value field, not as the objects
        // themselves.
        searchDisplayInsertionAdapter = new s.a0.k<SearchDisplayEntity>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `search_display` (`search_display_hash`,`search_display_title`,`search_display_image_url`,`search_display_template`,`search_display_image_placeholder_type`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void d(s.c0.a.g statement, SearchDisplayEntity obj) {
                if (obj.hash == null) {
                    statement.o(1);
                } else {
                    statement.d(1, obj.hash);
                }
                if (obj.title == null) {
                    statement.o(2);
                } else {
                    statement.d(2, obj.title);
                }
                if (obj.imageUrl == null) {
                    statement.o(3);
                } else {
                    statement.d(3, obj.imageUrl);
                }
                // A null template cannot reach column 4 as NULL. If v.r.b.j.e lets it through,
                // reading template.value throws NullPointerException, so only a template whose
                // value field is null takes the o branch here.
                SearchSectionTemplate template = obj.template;
                v.r.b.j.e(template, "template");
                if (template.value == null) {
                    statement.o(4);
                } else {
                    statement.d(4, template.value);
                }
                // The same holds for column 5: a null imagePlaceholderType throws on .value, and
                // only a null value field takes the o branch.
                ImagePlaceholderType type = obj.imagePlaceholderType;
                v.r.b.j.e(type, "type");
                if (type.value == null) {
                    statement.o(5);
                } else {
                    statement.d(5, type.value);
                }
            }
        };

        // Indices 1 to 3 are the criteria hash, section id and item id, each of which may take the
        // o branch. order at 4 and syncDate at 5 are always numeric.
        searchSectionAndSectionItemsJoinInsertionAdapter = new s.a0.k<SearchSectionAndSectionItemJoinEntity>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `search_section_and_section_items_join` (`search_section_and_section_items_join_criteria_hash`,`search_section_and_section_items_join_section_id`,`search_section_and_section_items_join_section_item_id`,`search_section_and_section_items_join_order`,`search_section_and_section_items_join_sync_date`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void d(s.c0.a.g statement, SearchSectionAndSectionItemJoinEntity obj) {
                if (obj.criteriaHash == null) {
                    statement.o(1);
                } else {
                    statement.d(1, obj.criteriaHash);
                }
                if (obj.sectionId == null) {
                    statement.o(2);
                } else {
                    statement.d(2, obj.sectionId);
                }
                if (obj.sectionItemId == null) {
                    statement.o(3);
                } else {
                    statement.d(3, obj.sectionItemId);
                }
                statement.k(4, obj.order);
                statement.k(5, obj.syncDate);
            }
        };

        // This statement has 37 columns, 37 placeholders and indices 1 to 37. Indices 1 to 4 and 6
        // to 10 go straight to k with no null branch, and index 5 is the only nullable field among
        // them.
        destinationsInsertionAdapter = new s.a0.k<Destination2>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `destinations` (`destinations_additional_info_id`,`destinations_comment_id`,`destinations_event_id`,`destinations_group_id`,`destinations_bririnia_campaign_id`,`destinations_merchant_id`,`destinations_thread_id`,`destinations_thread_type_id`,`destinations_update_id`,`destinations_user_id`,`destinations_append_debug_info_to_body`,`destinations_body`,`destinations_canonical_url`,`destinations_destination_type`,`destinations_exploration_definition_hash`,`destinations_field_name`,`destinations_field_type`,`destinations_group_name`,`destinations_hash`,`destinations_hash_code`,`destinations_bririnia_campaign_url`,`destinations_query`,`destinations_recipient`,`destinations_section`,`destinations_subject`,`destinations_tab`,`destinations_url`,`destinations_username`,`destinations_utm_referrer`,`destinations_utm_thread_list`,`destinations_web_view_screen_name`,`destinations_web_view_title`,`destinations_web_view_url`,`destinations_pre_filled_fields_title`,`destinations_pre_filled_fields_description`,`destinations_pre_filled_fields_url`,`destinations_pre_filled_fields_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(s.c0.a.g statement, Destination2 entity) {
                statement.k(1, entity.additionalInfoId);
                statement.k(2, entity.commentId);
                statement.k(3, entity.eventId);
                statement.k(4, entity.groupId);
                if (entity.bririniaCampaignId == null) {
                    statement.o(5);
                } else {
                    statement.d(5, entity.bririniaCampaignId);
                }
                statement.k(6, entity.merchantId);
                statement.k(7, entity.threadId);
                statement.k(8, entity.threadTypeId);
                statement.k(9, entity.updateId);
                statement.k(10, entity.userId);
                // The boolean is bound as 1 for true and 0 for false, so column 11 never takes the
                // o branch.
                int i = entity.appendDebugInfoToBody ? 1 : 0;
                statement.k(11, i);
                if (entity.body == null) {
                    statement.o(12);
                } else {
                    statement.d(12, entity.body);
                }
                if (entity.canonicalUrl == null) {
                    statement.o(13);
                } else {
                    statement.d(13, entity.canonicalUrl);
                }
                if (entity.destinationType == null) {
                    statement.o(14);
                } else {
                    statement.d(14, entity.destinationType);
                }
                if (entity.explorationDefinitionHash == null) {
                    statement.o(15);
                } else {
                    statement.d(15, entity.explorationDefinitionHash);
                }
                if (entity.fieldName == null) {
                    statement.o(16);
                } else {
                    statement.d(16, entity.fieldName);
                }
                if (entity.fieldType == null) {
                    statement.o(17);
                } else {
                    statement.d(17, entity.fieldType);
                }
                if (entity.groupName == null) {
                    statement.o(18);
                } else {
                    statement.d(18, entity.groupName);
                }
                if (entity.hash == null) {
                    statement.o(19);
                } else {
                    statement.d(19, entity.hash);
                }
                if (entity.hashCode == null) {
                    statement.o(20);
                } else {
                    statement.d(20, entity.hashCode);
                }
                if (entity.bririniaCampaignUrl == null) {
                    statement.o(21);
                } else {
                    statement.d(21, entity.bririniaCampaignUrl);
                }
                if (entity.query == null) {
                    statement.o(22);
                } else {
                    statement.d(22, entity.query);
                }
                if (entity.recipient == null) {
                    statement.o(23);
                } else {
                    statement.d(23, entity.recipient);
                }
                if (entity.section == null) {
                    statement.o(24);
                } else {
                    statement.d(24, entity.section);
                }
                if (entity.subject == null) {
                    statement.o(25);
                } else {
                    statement.d(25, entity.subject);
                }
                if (entity.tab == null) {
                    statement.o(26);
                } else {
                    statement.d(26, entity.tab);
                }
                if (entity.url == null) {
                    statement.o(27);
                } else {
                    statement.d(27, entity.url);
                }
                if (entity.username == null) {
                    statement.o(28);
                } else {
                    statement.d(28, entity.username);
                }
                if (entity.utmReferrer == null) {
                    statement.o(29);
                } else {
                    statement.d(29, entity.utmReferrer);
                }
                if (entity.utmThreadList == null) {
                    statement.o(30);
                } else {
                    statement.d(30, entity.utmThreadList);
                }
                if (entity.webViewScreenName == null) {
                    statement.o(31);
                } else {
                    statement.d(31, entity.webViewScreenName);
                }
                if (entity.webViewTitle == null) {
                    statement.o(32);
                } else {
                    statement.d(32, entity.webViewTitle);
                }
                if (entity.webViewUrl == null) {
                    statement.o(33);
                } else {
                    statement.d(33, entity.webViewUrl);
                }
                if (entity.preFilledFieldsTitle == null) {
                    statement.o(34);
                } else {
                    statement.d(34, entity.preFilledFieldsTitle);
                }
                if (entity.preFilledFieldsDescription == null) {
                    statement.o(35);
                } else {
                    statement.d(35, entity.preFilledFieldsDescription);
                }
                if (entity.preFilledFieldsUrl == null) {
                    statement.o(36);
                } else {
                    statement.d(36, entity.preFilledFieldsUrl);
                }
                if (entity.preFilledFieldsCode == null) {
                    statement.o(37);
                } else {
                    statement.d(37, entity.preFilledFieldsCode);
                }
            }
        };

        // syncDate sits at index 2, between hash and url, matching the column order in the SQL.
        destinationUrlsInsertionAdapter = new s.a0.k<DestinationUrlEntity>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `destination_urls` (`destination_urls_hash`,`destination_urls_sync_date`,`destination_urls_url`) VALUES (?,?,?)";
            }

            @Override
            public void d(s.c0.a.g statement, DestinationUrlEntity entity) {
                if (entity.hash == null) {
                    statement.o(1);
                } else {
                    statement.d(1, entity.hash);
                }
                statement.k(2, entity.syncDate);
                if (entity.url == null) {
                    statement.o(3);
                } else {
                    statement.d(3, entity.url);
                }
            }
        };

        explorationDefinitionInsertionAdapter = new s.a0.k<ExplorationDefinitionEntity>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `exploration_definition` (`exploration_definition_hash`,`exploration_definition_top_display_hash`,`exploration_definition_criteria_hash`,`exploration_definition_section`) VALUES (?,?,?,?)";
            }

            @Override
            public void d(s.c0.a.g statement, ExplorationDefinitionEntity exploration) {
                if (exploration.hash == null) {
                    statement.o(1);
                } else {
                    statement.d(1, exploration.hash);
                }
                if (exploration.topDisplayHash == null) {
                    statement.o(2);
                } else {
                    statement.d(2, exploration.topDisplayHash);
                }
                if (exploration.criteriaHash == null) {
                    statement.o(3);
                } else {
                    statement.d(3, exploration.criteriaHash);
                }
                if (exploration.section == null) {
                    statement.o(4);
                } else {
                    statement.d(4, exploration.section);
                }
            }
        };

        // All four columns take the o branch when absent. Unlike search_display, template here is
        // read directly with no .value step.
        topDisplayInsertionAdapter = new s.a0.k<TopDisplayEntity>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `top_display` (`top_display_hash`,`top_display_title`,`top_display_image_url`,`top_display_template`) VALUES (?,?,?,?)";
            }

            @Override
            public void d(s.c0.a.g statement, TopDisplayEntity topDisplay) {
                if (topDisplay.hash == null) {
                    statement.o(1);
                } else {
                    statement.d(1, topDisplay.hash);
                }
                if (topDisplay.title == null) {
                    statement.o(2);
                } else {
                    statement.d(2, topDisplay.title);
                }
                if (topDisplay.imageUrl == null) {
                    statement.o(3);
                } else {
                    statement.d(3, topDisplay.imageUrl);
                }
                if (topDisplay.template == null) {
                    statement.o(4);
                } else {
                    statement.d(4, topDisplay.template);
                }
            }
        };

        // This statement has 18 columns. Ids 4 to 7 are unboxed with longValue and prices 15 and
        // 16 with intValue. The booleans at 8 to 12 and 14 become 1 or 0, and 13, 17 and 18 are
        // strings.
        criteriaInsertionAdapter = new s.a0.k<CriteriaEntity>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `criteria` (`criteria_hash`,`criteria_query`,`criteria_tab`,`criteria_group_id`,`criteria_merchant_id`,`criteria_event_id`,`criteria_user_id`,`criteria_only_discussions`,`criteria_only_feedback`,`criteria_only_vouchers`,`criteria_only_non_expired`,`criteria_only_online`,`criteria_location_ids`,`criteria_show_clearance`,`criteria_min_price`,`criteria_max_price`,`criteria_whereabouts`,`criteria_unknown_fields`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(s.c0.a.g statement, CriteriaEntity entity) {
                if (entity.criteriaHash == null) {
                    statement.o(1);
                } else {
                    statement.d(1, entity.criteriaHash);
                }
                if (entity.query == null) {
                    statement.o(2);
                } else {
                    statement.d(2, entity.query);
                }
                if (entity.tab == null) {
                    statement.o(3);
                } else {
                    statement.d(3, entity.tab);
                }
                // Each boxed id is unboxed with longValue only after its null check. Calling
                // longValue on a null field would throw NullPointerException instead of binding
                // through o.
                if (entity.groupId == null) {
                    statement.o(4);
                } else {
                    statement.k(4, entity.groupId.longValue());
                }
                if (entity.merchantId == null) {
                    statement.o(5);
                } else {
                    statement.k(5, entity.merchantId.longValue());
                }
                if (entity.eventId == null) {
                    statement.o(6);
                } else {
                    statement.k(6, entity.eventId.longValue());
                }
                if (entity.userId == null) {
                    statement.o(7);
                } else {
                    statement.k(7, entity.userId.longValue());
                }
                // Nullable booleans are stored as 1/0, or NULL when absent
                Boolean discussion = entity.onlyDiscussions;
                // valueOf is assigned only in the showClearance branch below. It therefore stays
                // null, and column 14 takes the o branch, exactly when showClearance is null. For
                // example, showClearance false binds 0 at index 14 and true binds 1.
                Integer valueOf = null;
                // flag is reassigned before each of columns 8 to 12, so a value computed for one
                // column never carries into the next.
                Integer flag;
                if (discussion == null) {
                    flag = null;
                } else {
                    flag = discussion.booleanValue() ? 1 : 0;
                }
                if (flag == null) {
                    statement.o(8);
                } else {
                    statement.k(8, flag.intValue());
                }
                discussion = entity.onlyFeedback;
                if (discussion == null) {
                    flag = null;
                } else {
                    flag = discussion.booleanValue() ? 1 : 0;
                }
                if (flag == null) {
                    statement.o(9);
                } else {
                    statement.k(9, flag.intValue());
                }
                discussion = entity.onlyVouchers;
                if (discussion == null) {
                    flag = null;
                } else {
                    flag = discussion.booleanValue() ? 1 : 0;
                }
                if (flag == null) {
                    statement.o(10);
                } else {
                    statement.k(10, flag.intValue());
                }
                discussion = entity.onlyNonExpired;
                if (discussion == null) {
                    flag = null;
                } else {
                    flag = discussion.booleanValue() ? 1 : 0;
                }
                if (flag == null) {
                    statement.o(11);
                } else {
                    statement.k(11, flag.intValue());
                }
                discussion = entity.onlyOnline;
                if (discussion == null) {
                    flag = null;
                } else {
                    flag = discussion.booleanValue() ? 1 : 0;
                }
                if (flag == null) {
                    statement.o(12);
                } else {
                    statement.k(12, flag.intValue());
                }
                if (entity.locationIds == null) {
                    statement.o(13);
                } else {
                    statement.d(13, entity.locationIds);
                }
                discussion = entity.showClearance;
                if (discussion != null) {
                    valueOf = discussion.booleanValue() ? 1 : 0;
                }
                if (valueOf == null) {
                    statement.o(14);
                } else {
                    statement.k(14, valueOf.intValue());
                }
                // Both prices are unboxed with intValue only after their null check, so a missing
                // price is bound through o rather than as 0.
                if (entity.minPrice == null) {
                    statement.o(15);
                } else {
                    statement.k(15, entity.minPrice.intValue());
                }
                if (entity.maxPrice == null) {
                    statement.o(16);
                } else {
                    statement.k(16, entity.maxPrice.intValue());
                }
                if (entity.whereabouts == null) {
                    statement.o(17);
                } else {
                    statement.d(17, entity.whereabouts);
                }
                if (entity.unknownFields == null) {
                    statement.o(18);
                } else {
                    statement.d(18, entity.unknownFields);
                }
            }
        };

        // This statement has three columns: hash, event name and event data. Each takes the o
        // branch when null.
        ocularOnClickEventInsertionAdapter = new s.a0.k<OcularOnClickEventEntity>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `ocular_on_click_event` (`ocular_on_click_event_hash`,`ocular_on_click_event_event_name`,`ocular_on_click_event_event_data`) VALUES (?,?,?)";
            }

            @Override
            public void d(s.c0.a.g statement, OcularOnClickEventEntity ocularOnClickEvent) {
                if (ocularOnClickEvent.hash == null) {
                    statement.o(1);
                } else {
                    statement.d(1, ocularOnClickEvent.hash);
                }
                if (ocularOnClickEvent.eventName == null) {
                    statement.o(2);
                } else {
                    statement.d(2, ocularOnClickEvent.eventName);
                }
                if (ocularOnClickEvent.eventData == null) {
                    statement.o(3);
                } else {
                    statement.d(3, ocularOnClickEvent.eventData);
                }
            }
        };
    }

    // Runs the inherited implementation inside a database transaction
    @Override
    public Object replaceSections(VideoDao videoDao, SearchDisplayDao searchDisplay, String filter11, List<SearchListEntity> videoSuggestionQueryDao, List<SearchSectionEntity> itemDetailDao, List<SearchLinkItem> linkItems, List<SearchDisplayEntity> displays, List<SearchSectionAndSectionItemJoinEntity> joinEntities, List<? extends Destination2> destinations, List<? extends DestinationUrlEntity> destinationUrls, List<ExplorationDefinitionEntity> explorationDefinitions, List<TopDisplayEntity> topDisplays, List<CriteriaEntity> criteria, List<OcularOnClickEventEntity> ocularOnClickEvents, v.p.d<? super v.l> continuation) {
        // The block given to s.y.n.H forwards every argument unchanged except the continuation. f
        // receives its own continuation and casts it back before calling the inherited
        // replaceSections.
        return s.y.n.H(database,
                new v.r.a.l() {

                    @Override
                    public Object f(Object innerContinuation) {
                        return SearchDaoImpl.super.replaceSections(videoDao, searchDisplay, filter11, videoSuggestionQueryDao, itemDetailDao, linkItems, displays, joinEntities, destinations, destinationUrls, explorationDefinitions, topDisplays, criteria, ocularOnClickEvents, (v.p.d<? super v.l>) innerContinuation);
                    }
                }, continuation);
    }

    /**
     * The call order is a, then k, then the inherited method. p runs only if super.observeSections
     * returns without throwing, while l runs on every path. If super throws, the exception leaves
     * after l and nothing is returned.
     */
    @Override
    public q.a.z1.e<List<v.g<SearchSectionEntity, List<v.g<SearchSuggestionDestinationKey, DestinationDetails>>>>> observeSections(SectionQueryDao sectionQueryDao, ItemDetailDao itemDetailDao, ProductDao productDao, String criteriaHash) {
        database.a();
        database.k();
        q.a.z1.e section;
        try {
            section = super.observeSections(sectionQueryDao, itemDetailDao, productDao, criteriaHash);
            database.p();
        } finally {
            database.l();
        }
        return section;
    }

    /**
     * Each list reaches the adapter of its element type, whatever its parameter name. tests2
     * carries DestinationUrlEntity rows, topDisplaySection carries ExplorationDefinitionEntity
     * rows, criteria carries TopDisplayEntity rows, and criteriaEntities carries CriteriaEntity
     * rows.
     */
    @Override
    public Object replaceContents(List<SearchListEntity> searchLists, List<SearchSectionEntity> sections, List<SearchLinkItem> linkItems, List<SearchDisplayEntity> displays, List<SearchSectionAndSectionItemJoinEntity> joinEntities, List<? extends Destination2> destinations, List<? extends DestinationUrlEntity> tests2, List<ExplorationDefinitionEntity> topDisplaySection, List<TopDisplayEntity> criteria, List<CriteriaEntity> criteriaEntities, List<OcularOnClickEventEntity> ocularOnClickEvents, v.p.d<? super v.l> continuation) {
        // s.a0.g.c receives the database, the flag true and the Callable below. The Callable
        // itself wraps the eleven inserts in a, k ... p, l.
        return s.a0.g.c(database, true, new Callable() {

            @Override
            public Object call() throws Exception {
                database.a();
                database.k();
                try {
                    // The eleven lists are handed over in a fixed order, search_list first and
                    // ocular_on_click_event last. If any adapter throws, the remaining lists and p
                    // are skipped, and the finally block still runs l.
                    searchListInsertionAdapter.e(searchLists);
                    searchSectionInsertionAdapter.e(sections);
                    searchSectionItemInsertionAdapter.e(linkItems);
                    searchDisplayInsertionAdapter.e(displays);
                    searchSectionAndSectionItemsJoinInsertionAdapter.e(joinEntities);
                    destinationsInsertionAdapter.e(destinations);
                    destinationUrlsInsertionAdapter.e(tests2);
                    explorationDefinitionInsertionAdapter.e(topDisplaySection);
                    topDisplayInsertionAdapter.e(criteria);
                    criteriaInsertionAdapter.e(criteriaEntities);
                    ocularOnClickEventInsertionAdapter.e(ocularOnClickEvents);
                    // p is reached only after all eleven adapters have returned normally.
                    database.p();
                    // v.l.a is returned only after p has run. Any earlier exception propagates to
                    // the caller instead.
                    return v.l.a;
                } finally {
                    database.l();
                }
            }
        }, continuation);
    }
}
