/*
 * Defines a fixed catalogue of named analytics events, each pairing an event name string with two
 * arrays of parameter keys: the keys it lists as mandatory and the keys it lists as recommended.
 * The keys are typed singletons declared in Param, and their subclass (string, double, integer or
 * boolean) decides which put method of Params will accept them. MandatoryParams and
 * RecommendedParams hold the key arrays, and the enum constants pick them up through getters when
 * the enum class initializes. Params is a chainable builder that turns typed values into strings
 * inside one map, keyed by either ParamBase objects or raw strings. No code in this enum compares
 * a Params instance against an event's key arrays.
 */
package com.flurry.android;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Constants are grouped by domain, and each takes its arrays from the holder classes below, so
 * constants calling the same getter share one array object. For example, the four ad events all
 * hold the same one-element AD_TYPE array. Building the constants triggers initialization of
 * MandatoryParams and RecommendedParams, which in turn initializes Param; this ordering works
 * because those holders refer only to Param and never back to the enum constants.
 */
public enum FlurryEvent {
    // AD Events
    AD_CLICK(
            "Flurry.AdClick",
            MandatoryParams.getNone(),
            RecommendedParams.getAdTypeParams()
    ),
    AD_IMPRESSION(
            "Flurry.AdImpression",
            MandatoryParams.getNone(),
            RecommendedParams.getAdTypeParams()
    ),
    AD_REWARDED(
            "Flurry.AdRewarded",
            MandatoryParams.getNone(),
            RecommendedParams.getAdTypeParams()
    ),
    AD_SKIPPED(
            "Flurry.AdSkipped",
            MandatoryParams.getNone(),
            RecommendedParams.getAdTypeParams()
    ),
    
    // Game Events
    CREDITS_SPENT(
            "Flurry.CreditsSpent",
            MandatoryParams.getTotalAmountParams(),
            RecommendedParams.getCreditParams()
    ),
    /**
     * Like the other credit events, this takes TOTAL_AMOUNT as its only mandatory key. That key is
     * a DoubleParam, so the typed overload that accepts it is putDouble: a value of 4.99 is stored
     * as the string 4.99. The recommended credit keys mix types: LEVEL_NUMBER is an integer,
     * IS_CURRENCY_SOFT is a boolean, and the rest are strings.
     */
    CREDITS_PURCHASED(
            "Flurry.CreditsPurchased",
            MandatoryParams.getTotalAmountParams(),
            RecommendedParams.getCreditParams()
    ),
    CREDITS_EARNED(
            "Flurry.CreditsEarned",
            MandatoryParams.getTotalAmountParams(),
            RecommendedParams.getCreditParams()
    ),
    /**
     * No mandatory keys here, only ACHIEVEMENT_ID, which is a string key.
     */
    ACHIEVEMENT_UNLOCKED(
            "Flurry.AchievementUnlocked",
            MandatoryParams.getNone(),
            RecommendedParams.getAchievementParams()
    ),
    /**
     * All five level events require LEVEL_NUMBER, an integer key, and recommend LEVEL_NAME. For
     * example, putInteger(Param.LEVEL_NUMBER, 7) stores "7" under that key.
     */
    LEVEL_COMPLETED(
            "Flurry.LevelCompleted",
            MandatoryParams.getLevelParams(),
            RecommendedParams.getLevelNameParams()
    ),
    LEVEL_FAILED(
            "Flurry.LevelFailed",
            MandatoryParams.getLevelParams(),
            RecommendedParams.getLevelNameParams()
    ),
    LEVEL_UP(
            "Flurry.LevelUp",
            MandatoryParams.getLevelParams(),
            RecommendedParams.getLevelNameParams()
    ),
    LEVEL_STARTED(
            "Flurry.LevelStarted",
            MandatoryParams.getLevelParams(),
            RecommendedParams.getLevelNameParams()
    ),
    LEVEL_SKIP(
            "Flurry.LevelSkip",
            MandatoryParams.getLevelParams(),
            RecommendedParams.getLevelNameParams()
    ),
    /**
     * Here SCORE is the mandatory integer key, and the level number is only recommended, the
     * reverse of its role in the level events above.
     */
    SCORE_POSTED(
            "Flurry.ScorePosted",
            MandatoryParams.getScoreParams(),
            RecommendedParams.getLevelNumberParams()
    ),
    
    // Content Events
    CONTENT_RATED(
            "Flurry.ContentRated",
            MandatoryParams.getRatingParams(),
            RecommendedParams.getContentParams()
    ),
    /**
     * Viewed and saved require only CONTENT_ID, while CONTENT_RATED also requires RATING. RATING
     * is a string key, so a numeric rating has to be formatted by the caller and passed to
     * putString.
     */
    CONTENT_VIEWED(
            "Flurry.ContentViewed",
            MandatoryParams.getContentIdParams(),
            RecommendedParams.getContentParams()
    ),
    CONTENT_SAVED(
            "Flurry.ContentSaved",
            MandatoryParams.getContentIdParams(),
            RecommendedParams.getContentParams()
    ),
    /**
     * This and the next two constants carry empty arrays for both lists, so they name no keys at
     * all.
     */
    PRODUCT_CUSTOMIZED(
            "Flurry.ProductCustomized",
            MandatoryParams.getNone(),
            RecommendedParams.getNone()
    ),
    APP_ACTIVATED(
            "Flurry.AppActivated",
            MandatoryParams.getNone(),
            RecommendedParams.getNone()
    ),
    APPLICATION_SUBMITTED(
            "Flurry.ApplicationSubmitted",
            MandatoryParams.getNone(),
            RecommendedParams.getNone()
    ),
    
    // Retail Events
    ADD_ITEM_TO_CART(
            "Flurry.AddItemToCart",
            MandatoryParams.getPurchaseParams(),
            RecommendedParams.getItemParams()
    ),
    /**
     * Shares the same mandatory array as ADD_ITEM_TO_CART: ITEM_COUNT, an integer key, and PRICE,
     * a double key.
     */
    ADD_ITEM_TO_WISH_LIST(
            "Flurry.AddItemToWishList",
            MandatoryParams.getPurchaseParams(),
            RecommendedParams.getItemParams()
    ),
    /**
     * Requires ITEM_COUNT and TOTAL_AMOUNT. For example, putInteger(Param.ITEM_COUNT, 3) followed
     * by putDouble(Param.TOTAL_AMOUNT, 29.97) leaves the strings "3" and "29.97" in the map.
     */
    COMPLETED_CHECKOUT(
            "Flurry.CompletedCheckout",
            MandatoryParams.getItemCountParams(),
            RecommendedParams.getTransactionParams()
    ),
    PAYMENT_INFO_ADDED(
            "Flurry.PaymentInfoAdded",
            MandatoryParams.getNone(),
            RecommendedParams.getPaymentParams()
    ),
    ITEM_VIEWED(
            "Flurry.ItemViewed",
            MandatoryParams.getItemIdParams(),
            RecommendedParams.getPricedItemParams()
    ),
    ITEM_LIST_VIEWED(
            "Flurry.ItemListViewed",
            MandatoryParams.getNone(),
            RecommendedParams.getItemListParams()
    ),
    /**
     * Only TOTAL_AMOUNT is mandatory here. ITEM_COUNT appears in the recommended list, whereas
     * COMPLETED_CHECKOUT treats it as mandatory.
     */
    PURCHASED(
            "Flurry.Purchased",
            MandatoryParams.getTotalParams(),
            RecommendedParams.getPurchaseParams()
    ),
    /**
     * PRICE, a double key, is the only mandatory key; currency type is recommended.
     */
    PURCHASE_REFUNDED(
            "Flurry.PurchaseRefunded",
            MandatoryParams.getPriceParams(),
            RecommendedParams.getRefundParams()
    ),
    /**
     * Requires ITEM_ID only. PRICE appears among the recommended cart keys, together with item
     * name and type.
     */
    REMOVE_ITEM_FROM_CART(
            "Flurry.RemoveItemFromCart",
            MandatoryParams.getItemIdOnlyParams(),
            RecommendedParams.getCartParams()
    ),
    /**
     * Lists the same two mandatory keys as COMPLETED_CHECKOUT, though through a separate array
     * object, and recommends nothing.
     */
    CHECKOUT_INITIATED(
            "Flurry.CheckoutInitiated",
            MandatoryParams.getCountTotalParams(),
            RecommendedParams.getNone()
    ),
    
    // App Usage Events
    FUNDS_DONATED(
            "Flurry.FundsDonated",
            MandatoryParams.getPriceOnlyParams(),
            RecommendedParams.getDonationParams()
    ),
    USER_SCHEDULED(
            "Flurry.UserScheduled",
            MandatoryParams.getNone(),
            RecommendedParams.getNone()
    ),
    OFFER_PRESENTED(
            "Flurry.OfferPresented",
            MandatoryParams.getItemPriceParams(),
            RecommendedParams.getOfferParams()
    ),
    /**
     * Mandatory keys are PRICE (a double) and IS_ANNUAL_SUBSCRIPTION (a boolean); putBoolean
     * stores the latter as "true" or "false". Among the recommended keys, TRIAL_DAYS is an integer
     * and PREDICTED_LTV is a string.
     */
    SUBSCRIPTION_STARTED(
            "Flurry.SubscriptionStarted",
            MandatoryParams.getSubscriptionPriceParams(),
            RecommendedParams.getSubscriptionStartParams()
    ),
    /**
     * Only the annual-subscription flag is mandatory when a subscription ends.
     */
    SUBSCRIPTION_ENDED(
            "Flurry.SubscriptionEnded",
            MandatoryParams.getAnnualParams(),
            RecommendedParams.getSubscriptionEndParams()
    ),
    GROUP_JOINED(
            "Flurry.GroupJoined",
            MandatoryParams.getNone(),
            RecommendedParams.getGroupParams()
    ),
    GROUP_LEFT(
            "Flurry.GroupLeft",
            MandatoryParams.getNone(),
            RecommendedParams.getGroupParams()
    ),
    TUTORIAL_STARTED(
            "Flurry.TutorialStarted",
            MandatoryParams.getNone(),
            RecommendedParams.getTutorialParams()
    ),
    TUTORIAL_COMPLETED(
            "Flurry.TutorialCompleted",
            MandatoryParams.getNone(),
            RecommendedParams.getTutorialParams()
    ),
    /**
     * The step events require STEP_NUMBER, an integer key, whereas TUTORIAL_STARTED and
     * TUTORIAL_COMPLETED require nothing; all four recommend TUTORIAL_NAME.
     */
    TUTORIAL_STEP_COMPLETED(
            "Flurry.TutorialStepCompleted",
            MandatoryParams.getStepParams(),
            RecommendedParams.getTutorialParams()
    ),
    TUTORIAL_SKIPPED(
            "Flurry.TutorialSkipped",
            MandatoryParams.getStepParams(),
            RecommendedParams.getTutorialParams()
    ),
    LOGIN(
            "Flurry.Login",
            MandatoryParams.getNone(),
            RecommendedParams.getLoginParams()
    ),
    LOGOUT(
            "Flurry.Logout",
            MandatoryParams.getNone(),
            RecommendedParams.getLoginParams()
    ),
    USER_REGISTERED(
            "Flurry.UserRegistered",
            MandatoryParams.getNone(),
            RecommendedParams.getLoginParams()
    ),
    
    // Search Events
    SEARCH_RESULT_VIEWED(
            "Flurry.SearchResultViewed",
            MandatoryParams.getNone(),
            RecommendedParams.getSearchParams()
    ),
    KEYWORD_SEARCHED(
            "Flurry.KeywordSearched",
            MandatoryParams.getNone(),
            RecommendedParams.getSearchParams()
    ),
    LOCATION_SEARCHED(
            "Flurry.LocationSearched",
            MandatoryParams.getNone(),
            RecommendedParams.getLocationParams()
    ),
    /**
     * Reuses the login key array, USER_ID and METHOD, as its recommended keys.
     */
    INVITE(
            "Flurry.Invite",
            MandatoryParams.getNone(),
            RecommendedParams.getLoginParams()
    ),
    
    // Social Events
    SHARE(
            "Flurry.Share",
            MandatoryParams.getSocialParams(),
            RecommendedParams.getShareParams()
    ),
    /**
     * Share, like and comment all require SOCIAL_CONTENT_ID; they differ only in their recommended
     * keys.
     */
    LIKE(
            "Flurry.Like",
            MandatoryParams.getSocialParams(),
            RecommendedParams.getLikeParams()
    ),
    COMMENT(
            "Flurry.Comment",
            MandatoryParams.getSocialParams(),
            RecommendedParams.getCommentParams()
    ),
    
    // Media Events
    MEDIA_CAPTURED(
            "Flurry.MediaCaptured",
            MandatoryParams.getNone(),
            RecommendedParams.getMediaParams()
    ),
    MEDIA_STARTED(
            "Flurry.MediaStarted",
            MandatoryParams.getNone(),
            RecommendedParams.getMediaParams()
    ),
    /**
     * Stopped and paused require DURATION, an integer key; captured and started require nothing.
     * All four share one media key array.
     */
    MEDIA_STOPPED(
            "Flurry.MediaStopped",
            MandatoryParams.getDurationParams(),
            RecommendedParams.getMediaParams()
    ),
    MEDIA_PAUSED(
            "Flurry.MediaPaused",
            MandatoryParams.getDurationParams(),
            RecommendedParams.getMediaParams()
    ),
    
    /**
     * The three privacy events list no keys in either array.
     */
    PRIVACY_PROMPT_DISPLAYED(
            "Flurry.PrivacyPromptDisplayed",
            MandatoryParams.getNone(),
            RecommendedParams.getNone()
    ),
    PRIVACY_OPT_IN(
            "Flurry.PrivacyOptIn",
            MandatoryParams.getNone(),
            RecommendedParams.getNone()
    ),
    PRIVACY_OPT_OUT(
            "Flurry.PrivacyOptOut",
            MandatoryParams.getNone(),
            RecommendedParams.getNone()
    );

    /**
     * The dotted string passed to the constructor. It differs from name(), which returns the
     * upper-case Java identifier of the constant.
     */
    public final String eventName;
    /**
     * Never null: an event with no mandatory keys holds the zero-length NONE array, so a loop over
     * it simply runs zero times.
     */
    public final ParamBase[] mandatoryParams;
    /**
     * Same rules as mandatoryParams, and several events share one array object, e.g. all
     * login-style events hold LOGIN_PARAMS.
     */
    public final ParamBase[] recommendedParams;

    /**
     * Stores the array references as passed without copying, so each constant and its holder class
     * point at the same array.
     */
    private FlurryEvent(String eventName, ParamBase[] mandatoryParams, ParamBase[] recommendedParams) {
        this.eventName = eventName;
        this.mandatoryParams = mandatoryParams;
        this.recommendedParams = recommendedParams;
    }

    /**
     * Every key is a distinct instance, and ParamBase keeps Object identity for equality. A map
     * lookup therefore matches only these exact objects: new StringParam("fl.item.name") is a
     * different map key from ITEM_NAME.
     */
    public static class Param {
        public static final StringParam AD_TYPE = new StringParam("fl.ad.type");
        public static final StringParam LEVEL_NAME = new StringParam("fl.level.name");
        public static final IntegerParam LEVEL_NUMBER = new IntegerParam("fl.level.number");
        public static final StringParam CONTENT_NAME = new StringParam("fl.content.name");
        public static final StringParam CONTENT_TYPE = new StringParam("fl.content.type");
        public static final StringParam CONTENT_ID = new StringParam("fl.content.id");
        public static final StringParam CREDIT_NAME = new StringParam("fl.credit.name");
        public static final StringParam CREDIT_TYPE = new StringParam("fl.credit.type");
        public static final StringParam CREDIT_ID = new StringParam("fl.credit.id");
        public static final BooleanParam IS_CURRENCY_SOFT = new BooleanParam("fl.is.currency.soft");
        public static final StringParam CURRENCY_TYPE = new StringParam("fl.currency.type");
        public static final StringParam PAYMENT_TYPE = new StringParam("fl.payment.type");
        public static final StringParam ITEM_NAME = new StringParam("fl.item.name");
        public static final StringParam ITEM_TYPE = new StringParam("fl.item.type");
        public static final StringParam ITEM_ID = new StringParam("fl.item.id");
        public static final IntegerParam ITEM_COUNT = new IntegerParam("fl.item.count");
        public static final StringParam ITEM_CATEGORY = new StringParam("fl.item.category");
        public static final StringParam ITEM_LIST_TYPE = new StringParam("fl.item.list.type");
        /**
         * A DoubleParam, so putDouble is the only put method that takes it as a typed key; putLong
         * and putInteger do not.
         */
        public static final DoubleParam PRICE = new DoubleParam("fl.price");
        public static final DoubleParam TOTAL_AMOUNT = new DoubleParam("fl.total.amount");
        public static final StringParam ACHIEVEMENT_ID = new StringParam("fl.achievement.id");
        public static final IntegerParam SCORE = new IntegerParam("fl.score");
        public static final StringParam RATING = new StringParam("fl.rating");
        public static final StringParam TRANSACTION_ID = new StringParam("fl.transaction.id");
        public static final BooleanParam SUCCESS = new BooleanParam("fl.success");
        public static final BooleanParam IS_ANNUAL_SUBSCRIPTION = new BooleanParam("fl.is.annual.subscription");
        public static final StringParam SUBSCRIPTION_COUNTRY = new StringParam("fl.subscription.country");
        public static final IntegerParam TRIAL_DAYS = new IntegerParam("fl.trial.days");
        /**
         * A StringParam, so any computed value must be formatted by the caller and passed to
         * putString.
         */
        public static final StringParam PREDICTED_LTV = new StringParam("fl.predicted.ltv");
        public static final StringParam GROUP_NAME = new StringParam("fl.group.name");
        public static final StringParam TUTORIAL_NAME = new StringParam("fl.tutorial.name");
        public static final IntegerParam STEP_NUMBER = new IntegerParam("fl.step.number");
        public static final StringParam USER_ID = new StringParam("fl.user.id");
        public static final StringParam METHOD = new StringParam("fl.method");
        public static final StringParam QUERY = new StringParam("fl.query");
        public static final StringParam SEARCH_TYPE = new StringParam("fl.search.type");
        public static final StringParam SOCIAL_CONTENT_NAME = new StringParam("fl.social.content.name");
        public static final StringParam SOCIAL_CONTENT_ID = new StringParam("fl.social.content.id");
        public static final StringParam LIKE_TYPE = new StringParam("fl.like.type");
        public static final StringParam MEDIA_NAME = new StringParam("fl.media.name");
        public static final StringParam MEDIA_TYPE = new StringParam("fl.media.type");
        public static final StringParam MEDIA_ID = new StringParam("fl.media.id");
        public static final IntegerParam DURATION = new IntegerParam("fl.duration");
    }

    /**
     * Holds the key string. It does not override equals or hashCode, so two instances with the
     * same paramName are unequal map keys, and a ParamBase never equals the String holding its own
     * name.
     */
    public static class ParamBase {
        public final String paramName;

        /**
         * The byte argument is never read; it only gives this public constructor a signature
         * different from the private one. All four subclasses pass 0.
         */
        public ParamBase(String paramName, byte ignored) {
            this(paramName);
        }

        /**
         * The annotation records that a name is expected, but the constructor itself performs no
         * null check.
         */
        private ParamBase(@NonNull String paramName) {
            this.paramName = paramName;
        }

        /**
         * Returns the key string, so printing the map from getParams shows keys such as fl.price
         * instead of object identities.
         */
        @Override
        @NonNull
        public String toString() {
            return this.paramName;
        }
    }

    /**
     * Adds no state. Its type alone is what lets a key match putString(StringParam, String).
     */
    public static class StringParam extends ParamBase {
        public StringParam(@NonNull String paramName) {
            super(paramName, (byte) 0);
        }
    }

    /**
     * Accepted as a typed key only by putDouble and by remove(ParamBase).
     */
    public static class DoubleParam extends ParamBase {
        public DoubleParam(@NonNull String paramName) {
            super(paramName, (byte) 0);
        }
    }

    /**
     * Accepted by both putInteger and putLong, so the same key can carry an int or a long value.
     */
    public static class IntegerParam extends ParamBase {
        public IntegerParam(@NonNull String paramName) {
            super(paramName, (byte) 0);
        }
    }

    /**
     * Accepted as a typed key only by putBoolean and by remove(ParamBase).
     */
    public static class BooleanParam extends ParamBase {
        public BooleanParam(@NonNull String paramName) {
            super(paramName, (byte) 0);
        }
    }

    /**
     * Class to hold parameters used for events. Use the putXXX functions
     * to add the parameters with their correct type. 
     */
    public static class Params {
        /**
         * The key type is Object so String keys and ParamBase keys can sit side by side. Values
         * are always strings, converted by the put methods; putting an existing key again replaces
         * its value.
         */
        private final Map<Object, String> paramMap;

        public Params() {
            paramMap = new HashMap<Object, String>();
        }

        /**
         * Copies the entries once, so later changes to either instance do not reach the other map;
         * a null argument yields an empty map.
         */
        public Params(Params params) {
            paramMap = new HashMap<Object, String>();
            if(params != null) {
                paramMap.putAll(params.paramMap);
            }
        }

        /**
         * Returns the live map, not a copy, so any edit made through it changes this Params.
         */
        public Map<Object,String> getParams() {
            return paramMap;
        }

        public Params clear() {
            paramMap.clear();
            return this;
        }

        /**
         * Entries from the argument overwrite equal keys in this map, and null is ignored. Keys
         * match by equals, so a String key and a ParamBase key with the same name both remain as
         * separate entries.
         */
        public Params putAll(Params params) {
            if(params != null) {
                paramMap.putAll(params.paramMap);
            }
            return this;
        }

        /**
         * Removes only an entry that was put under a String key. An entry put under
         * Param.ITEM_NAME stays after remove("fl.item.name").
         */
        public Params remove(String key) {
            paramMap.remove(key);
            return this;
        }

        /**
         * Matches by object identity, so it must receive the same Param constant that was used
         * when putting the value.
         */
        public Params remove(ParamBase key) {
            paramMap.remove(key);
            return this;
        }

        /**
         * Stores the lower-case text "true" or "false".
         */
        public Params putBoolean(String key, boolean value) {
            paramMap.put(key, Boolean.toString(value));
            return this;
        }

        public Params putBoolean(BooleanParam key, boolean value) {
            paramMap.put(key, Boolean.toString(value));
            return this;
        }

        /**
         * Uses Double.toString formatting: 2.5 becomes "2.5", 3 becomes "3.0", and 1e7 becomes
         * "1.0E7".
         */
        public Params putDouble(String key, double value) {
            paramMap.put(key, Double.toString(value));
            return this;
        }

        public Params putDouble(DoubleParam key, double value) {
            paramMap.put(key, Double.toString(value));
            return this;
        }

        /**
         * Stores plain decimal text, keeping the sign, so -4 becomes "-4".
         */
        public Params putInteger(String key, int value) {
            paramMap.put(key, Integer.toString(value));
            return this;
        }

        public Params putInteger(IntegerParam key, int value) {
            paramMap.put(key, Integer.toString(value));
            return this;
        }

        public Params putLong(String key, long value) {
            paramMap.put(key, Long.toString(value));
            return this;
        }

        /**
         * Lets an integer key carry values beyond int range; for example, 5000000000L is stored as
         * "5000000000".
         */
        public Params putLong(IntegerParam key, long value) {
            paramMap.put(key, Long.toString(value));
            return this;
        }

        /**
         * Stores the value as given. HashMap accepts null values, so putString(key, null) keeps
         * the key with a null value rather than removing it.
         */
        public Params putString(String key, String value) {
            paramMap.put(key, value);
            return this;
        }

        public Params putString(StringParam key, String value) {
            paramMap.put(key, value);
            return this;
        }
    }

    /**
     * Each array is built once when this class initializes, and every getter returns that same
     * array on each call, not a copy. Some arrays hold the same keys as separate objects, e.g.
     * TOTAL_AMOUNT_PARAMS and TOTAL_PARAMS, or ITEM_ID_PARAMS and ITEM_ID_ONLY_PARAMS.
     */
    public static final class MandatoryParams {
        /**
         * Zero-length rather than null, so events without mandatory keys still expose an array
         * that can be iterated safely.
         */
        private static final ParamBase[] NONE = {};
        private static final ParamBase[] TOTAL_AMOUNT_PARAMS = {Param.TOTAL_AMOUNT};
        private static final ParamBase[] LEVEL_PARAMS = {Param.LEVEL_NUMBER};
        private static final ParamBase[] SCORE_PARAMS = {Param.SCORE};
        private static final ParamBase[] CONTENT_ID_PARAMS = {Param.CONTENT_ID};
        /**
         * Keys appear in the order listed: the content id first, then the rating.
         */
        private static final ParamBase[] RATING_PARAMS = {Param.CONTENT_ID, Param.RATING};
        private static final ParamBase[] PURCHASE_PARAMS = {Param.ITEM_COUNT, Param.PRICE};
        private static final ParamBase[] ITEM_COUNT_PARAMS = {Param.ITEM_COUNT, Param.TOTAL_AMOUNT};
        private static final ParamBase[] ITEM_ID_PARAMS = {Param.ITEM_ID};
        private static final ParamBase[] TOTAL_PARAMS = {Param.TOTAL_AMOUNT};
        private static final ParamBase[] PRICE_PARAMS = {Param.PRICE};
        private static final ParamBase[] ITEM_ID_ONLY_PARAMS = {Param.ITEM_ID};
        private static final ParamBase[] COUNT_TOTAL_PARAMS = {Param.ITEM_COUNT, Param.TOTAL_AMOUNT};
        private static final ParamBase[] PRICE_ONLY_PARAMS = {Param.PRICE};
        private static final ParamBase[] ITEM_PRICE_PARAMS = {Param.ITEM_ID, Param.PRICE};
        private static final ParamBase[] SUBSCRIPTION_PRICE_PARAMS = {Param.PRICE, Param.IS_ANNUAL_SUBSCRIPTION};
        private static final ParamBase[] ANNUAL_PARAMS = {Param.IS_ANNUAL_SUBSCRIPTION};
        private static final ParamBase[] STEP_PARAMS = {Param.STEP_NUMBER};
        private static final ParamBase[] SOCIAL_PARAMS = {Param.SOCIAL_CONTENT_ID};
        private static final ParamBase[] DURATION_PARAMS = {Param.DURATION};

        public static ParamBase[] getNone() {
            return NONE;
        }

        public static ParamBase[] getTotalAmountParams() {
            return TOTAL_AMOUNT_PARAMS;
        }

        public static ParamBase[] getLevelParams() {
            return LEVEL_PARAMS;
        }

        public static ParamBase[] getScoreParams() {
            return SCORE_PARAMS;
        }

        public static ParamBase[] getRatingParams() {
            return RATING_PARAMS;
        }

        public static ParamBase[] getContentIdParams() {
            return CONTENT_ID_PARAMS;
        }

        public static ParamBase[] getPurchaseParams() {
            return PURCHASE_PARAMS;
        }

        public static ParamBase[] getItemCountParams() {
            return ITEM_COUNT_PARAMS;
        }

        public static ParamBase[] getItemIdParams() {
            return ITEM_ID_PARAMS;
        }

        public static ParamBase[] getTotalParams() {
            return TOTAL_PARAMS;
        }

        public static ParamBase[] getPriceParams() {
            return PRICE_PARAMS;
        }

        public static ParamBase[] getItemIdOnlyParams() {
            return ITEM_ID_ONLY_PARAMS;
        }

        public static ParamBase[] getCountTotalParams() {
            return COUNT_TOTAL_PARAMS;
        }

        public static ParamBase[] getPriceOnlyParams() {
            return PRICE_ONLY_PARAMS;
        }

        public static ParamBase[] getItemPriceParams() {
            return ITEM_PRICE_PARAMS;
        }

        public static ParamBase[] getSubscriptionPriceParams() {
            return SUBSCRIPTION_PRICE_PARAMS;
        }

        public static ParamBase[] getAnnualParams() {
            return ANNUAL_PARAMS;
        }

        public static ParamBase[] getStepParams() {
            return STEP_PARAMS;
        }

        public static ParamBase[] getSocialParams() {
            return SOCIAL_PARAMS;
        }

        public static ParamBase[] getDurationParams() {
            return DURATION_PARAMS;
        }
    }


    /**
     * Follows the same pattern as MandatoryParams: one shared array per key group, returned as is
     * by its getter.
     */
    public static final class RecommendedParams {
        private static final ParamBase[] NONE = {};
        private static final ParamBase[] AD_TYPE_PARAMS = {Param.AD_TYPE};
        /**
         * Holds six keys of three types: LEVEL_NUMBER is an integer, IS_CURRENCY_SOFT is a
         * boolean, and the other four are strings.
         */
        private static final ParamBase[] CREDIT_PARAMS = {Param.LEVEL_NUMBER, Param.IS_CURRENCY_SOFT, Param.CREDIT_TYPE, Param.CREDIT_ID, Param.CREDIT_NAME, Param.CURRENCY_TYPE};
        private static final ParamBase[] ACHIEVEMENT_PARAMS = {Param.ACHIEVEMENT_ID};
        private static final ParamBase[] LEVEL_NAME_PARAMS = {Param.LEVEL_NAME};
        private static final ParamBase[] LEVEL_NUMBER_PARAMS = {Param.LEVEL_NUMBER};
        private static final ParamBase[] CONTENT_PARAMS = {Param.CONTENT_TYPE, Param.CONTENT_NAME};
        private static final ParamBase[] ITEM_PARAMS = {Param.ITEM_ID, Param.ITEM_NAME, Param.ITEM_TYPE};
        private static final ParamBase[] TRANSACTION_PARAMS = {Param.CURRENCY_TYPE, Param.TRANSACTION_ID};
        private static final ParamBase[] PAYMENT_PARAMS = {Param.SUCCESS, Param.PAYMENT_TYPE};
        private static final ParamBase[] PRICED_ITEM_PARAMS = {Param.ITEM_NAME, Param.ITEM_TYPE, Param.PRICE};
        private static final ParamBase[] ITEM_LIST_PARAMS = {Param.ITEM_LIST_TYPE};
        /**
         * Holds seven keys and is a different array from MandatoryParams.PURCHASE_PARAMS, which
         * has only ITEM_COUNT and PRICE; the two holder classes reuse the same field name.
         */
        private static final ParamBase[] PURCHASE_PARAMS = {Param.ITEM_COUNT, Param.ITEM_ID, Param.SUCCESS, Param.ITEM_NAME, Param.ITEM_TYPE, Param.CURRENCY_TYPE, Param.TRANSACTION_ID};
        private static final ParamBase[] REFUND_PARAMS = {Param.CURRENCY_TYPE};
        private static final ParamBase[] CART_PARAMS = {Param.PRICE, Param.ITEM_NAME, Param.ITEM_TYPE};
        private static final ParamBase[] DONATION_PARAMS = {Param.CURRENCY_TYPE};
        private static final ParamBase[] OFFER_PARAMS = {Param.ITEM_NAME, Param.ITEM_CATEGORY};
        /**
         * Mixes an integer key (TRIAL_DAYS) with three string keys.
         */
        private static final ParamBase[] SUBSCRIPTION_START_PARAMS = {Param.TRIAL_DAYS, Param.PREDICTED_LTV, Param.CURRENCY_TYPE, Param.SUBSCRIPTION_COUNTRY};
        private static final ParamBase[] SUBSCRIPTION_END_PARAMS = {Param.CURRENCY_TYPE, Param.SUBSCRIPTION_COUNTRY};
        private static final ParamBase[] GROUP_PARAMS = {Param.GROUP_NAME};
        private static final ParamBase[] TUTORIAL_PARAMS = {Param.TUTORIAL_NAME};
        private static final ParamBase[] LOGIN_PARAMS = {Param.USER_ID, Param.METHOD};
        private static final ParamBase[] SEARCH_PARAMS = {Param.QUERY, Param.SEARCH_TYPE};
        private static final ParamBase[] LOCATION_PARAMS = {Param.QUERY};
        private static final ParamBase[] SHARE_PARAMS = {Param.SOCIAL_CONTENT_NAME, Param.METHOD};
        private static final ParamBase[] LIKE_PARAMS = {Param.SOCIAL_CONTENT_NAME, Param.LIKE_TYPE};
        private static final ParamBase[] COMMENT_PARAMS = {Param.SOCIAL_CONTENT_NAME};
        /**
         * Shared by all four media events: captured, started, stopped and paused.
         */
        private static final ParamBase[] MEDIA_PARAMS = {Param.MEDIA_ID, Param.MEDIA_NAME, Param.MEDIA_TYPE};

        public static ParamBase[] getNone() {
            return NONE;
        }

        public static ParamBase[] getAdTypeParams() {
            return AD_TYPE_PARAMS;
        }

        public static ParamBase[] getCreditParams() {
            return CREDIT_PARAMS;
        }

        public static ParamBase[] getAchievementParams() {
            return ACHIEVEMENT_PARAMS;
        }

        public static ParamBase[] getLevelNameParams() {
            return LEVEL_NAME_PARAMS;
        }

        public static ParamBase[] getLevelNumberParams() {
            return LEVEL_NUMBER_PARAMS;
        }

        public static ParamBase[] getContentParams() {
            return CONTENT_PARAMS;
        }

        public static ParamBase[] getItemParams() {
            return ITEM_PARAMS;
        }

        public static ParamBase[] getTransactionParams() {
            return TRANSACTION_PARAMS;
        }

        public static ParamBase[] getPaymentParams() {
            return PAYMENT_PARAMS;
        }

        public static ParamBase[] getPricedItemParams() {
            return PRICED_ITEM_PARAMS;
        }

        public static ParamBase[] getItemListParams() {
            return ITEM_LIST_PARAMS;
        }

        public static ParamBase[] getPurchaseParams() {
            return PURCHASE_PARAMS;
        }

        public static ParamBase[] getRefundParams() {
            return REFUND_PARAMS;
        }

        public static ParamBase[] getCartParams() {
            return CART_PARAMS;
        }

        public static ParamBase[] getDonationParams() {
            return DONATION_PARAMS;
        }

        public static ParamBase[] getOfferParams() {
            return OFFER_PARAMS;
        }

        public static ParamBase[] getSubscriptionStartParams() {
            return SUBSCRIPTION_START_PARAMS;
        }

        public static ParamBase[] getSubscriptionEndParams() {
            return SUBSCRIPTION_END_PARAMS;
        }

        public static ParamBase[] getGroupParams() {
            return GROUP_PARAMS;
        }

        public static ParamBase[] getTutorialParams() {
            return TUTORIAL_PARAMS;
        }

        public static ParamBase[] getLoginParams() {
            return LOGIN_PARAMS;
        }

        public static ParamBase[] getSearchParams() {
            return SEARCH_PARAMS;
        }

        public static ParamBase[] getLocationParams() {
            return LOCATION_PARAMS;
        }

        public static ParamBase[] getShareParams() {
            return SHARE_PARAMS;
        }

        public static ParamBase[] getLikeParams() {
            return LIKE_PARAMS;
        }

        public static ParamBase[] getCommentParams() {
            return COMMENT_PARAMS;
        }

        public static ParamBase[] getMediaParams() {
            return MEDIA_PARAMS;
        }

    }
}
