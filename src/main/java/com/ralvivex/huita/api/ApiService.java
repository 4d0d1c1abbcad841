/*
 * Declares every server call as a Retrofit method that posts to one relative path and returns an
 * RxJava Observable of the parsed reply. ApiClient turns the interface into a working service.
 * Each method sends its map as form fields, except setStoreInfo, which sends multipart parts.
 * Nothing is sent until the Observable is subscribed, and each new subscription sends the request
 * again. A failed HTTP status or a body that cannot be parsed ends the Observable with onError
 * instead of an item. Method names never reach the server, since all calls share one path.
 */
package com.ralvivex.huita.api;

import com.ralvivex.huita.event.AboutEvent;
import com.ralvivex.huita.event.AreaEvent;
import com.ralvivex.huita.event.BankEvent;
import com.ralvivex.huita.event.BindCardEvent;
import com.ralvivex.huita.event.BrandEvent;
import com.ralvivex.huita.event.BrandUpEvent;
import com.ralvivex.huita.event.CategoryEvent;
import com.ralvivex.huita.event.CodeEvent;
import com.ralvivex.huita.event.ForgetEvent;
import com.ralvivex.huita.event.GoodsEvent;
import com.ralvivex.huita.event.GoodsUpEvent;
import com.ralvivex.huita.event.GuideEvent;
import com.ralvivex.huita.event.IncomeEvent;
import com.ralvivex.huita.event.LoginEvent;
import com.ralvivex.huita.event.MainEvent;
import com.ralvivex.huita.event.OrderDetailEvent;
import com.ralvivex.huita.event.OrderEvent;
import com.ralvivex.huita.event.PaperWorkEvent;
import com.ralvivex.huita.event.PointsEvent;
import com.ralvivex.huita.event.RefundEvent;
import com.ralvivex.huita.event.RegEvent;
import com.ralvivex.huita.event.SearchEvent;
import com.ralvivex.huita.event.SortEvent;
import com.ralvivex.huita.event.SubjectDetailEvent;
import com.ralvivex.huita.event.SubjectEvent;
import com.ralvivex.huita.event.TeamEvent;
import com.ralvivex.huita.event.UserInfoEvent;
import com.ralvivex.huita.event.VersionEvent;
import com.ralvivex.huita.event.WithDrawEvent;
import com.squareup.okhttp.RequestBody;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PartMap;
import rx.Observable;

/**
 * Every call posts to the one "api" endpoint; the "act" param that SignUtils puts in picks the
 * action. Each reply type is the event class its caller's error path posts.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api")
    Observable<LoginEvent> login(@FieldMap Map<String, String> params);

    /**
     * register and setStoreName both answer with RegEvent, so the reply type alone does not show
     * which of the two produced it.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<RegEvent> register(@FieldMap Map<String, String> params);

    /**
     * sendCode and sendFindPasswordCode likewise share CodeEvent; on the wire they differ only in
     * the params sent.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<CodeEvent> sendCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<RegEvent> setStoreName(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<ForgetEvent> findPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<CodeEvent> sendFindPasswordCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<MainEvent> loadIndex(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<VersionEvent> checkAppVersion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<SearchEvent> getSearchWords(@FieldMap Map<String, String> params);

    /**
     * searchGoods shares GoodsEvent with the four goods listings below, so one parse path covers
     * all five, each a page of goods plus a total count.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<GoodsEvent> searchGoods(@FieldMap Map<String, String> params);

    /**
     * goodsOff, goodsUp, setGoodsOff and setGoodsUp all answer with GoodsUpEvent; on the wire they
     * differ only in their params.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<GoodsUpEvent> goodsOff(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<GoodsUpEvent> goodsUp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<CategoryEvent> getCategories(@FieldMap Map<String, String> params);

    /**
     * Sorting goods and sorting brands share SortEvent as their reply.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<SortEvent> sortGoods(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<SortEvent> sortBrands(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<AboutEvent> getAbout(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<BankEvent> getBanks(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<AreaEvent> getRegions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<BindCardEvent> bindBank(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<BrandEvent> getBrandManage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<BrandEvent> getBrands(@FieldMap Map<String, String> params);

    /**
     * brandOff and brandUp share BrandUpEvent, as getBrandManage and getBrands share BrandEvent.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BrandUpEvent> brandOff(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<BrandUpEvent> brandUp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<PaperWorkEvent> goodsOfCenter(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<GoodsEvent> getGoodsOfBrand(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<GoodsEvent> getManagedGoods(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<GoodsEvent> getShelvesGoods(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<GoodsEvent> getGoodsByCategory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<GoodsUpEvent> setGoodsOff(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<GoodsUpEvent> setGoodsUp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<GuideEvent> getGuides(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<IncomeEvent> myIncome(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<OrderDetailEvent> orderDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<OrderEvent> myOrders(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<PointsEvent> myPoints(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<RefundEvent> goodsBack(@FieldMap Map<String, String> params);

    /**
     * The only multipart call. Each map key names a part, and each RequestBody carries its own
     * bytes and media type, so an image can travel beside text parts; a form-encoded call can
     * carry only strings.
     */
    @Multipart
    @POST("api")
    Observable<UserInfoEvent> setStoreInfo(@PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("api")
    Observable<SubjectDetailEvent> getSubjectDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<SubjectEvent> getSubjects(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<TeamEvent> getMyTeam(@FieldMap Map<String, String> params);

    /**
     * getSupply and withdraw share WithDrawEvent, so the reply class alone does not say which
     * request it answers.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<WithDrawEvent> getSupply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<WithDrawEvent> withdraw(@FieldMap Map<String, String> params);
}
