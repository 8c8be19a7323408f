/*
 * Declares the Retrofit contract for the XML SOAP services. Every method POSTs a
 * RequestGenericEnvelope to one .asmx file and returns an unexecuted Call typed to
 * GenericResponseEnvelope. The paths have no leading slash, so they resolve under the base URL
 * given to the instance. RetrofitGenerator builds this same interface twice, once against BASE_URL
 * and once against REPO_URL. The body and the reply are turned into XML by the Simple XML
 * converter, which RetrofitGenerator registers ahead of Gson.
 */
package net.midemex.network;

import net.midemex.request.generic.RequestGenericEnvelope;
import net.midemex.response.generic.GenericResponseEnvelope;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The methods differ only in the .asmx path. The operation requested inside that service is named
 * by the element filled in RequestGenericBody, so the path and that element are chosen together.
 */
public interface BaseInterfaceApi {

    @Headers({"Content-Type: text/xml;charset=UTF-8"})
    @POST("Ws.asmx")
    Call<GenericResponseEnvelope> requestWS(
            @Body
                    RequestGenericEnvelope request
    );

    @Headers({"Content-Type: text/xml;charset=UTF-8"})
    @POST("WsConta.asmx")
    Call<GenericResponseEnvelope> requestWsConta(
            @Body
                    RequestGenericEnvelope request
    );

    @Headers({"Content-Type: text/xml;charset=UTF-8"})
    @POST("WsCartaoCredito.asmx")
    Call<GenericResponseEnvelope> requestWsCartaoCredito(
            @Body
                    RequestGenericEnvelope request
    );

    @Headers({"Content-Type: text/xml;charset=UTF-8"})
    @POST("WsApp.asmx")
    Call<GenericResponseEnvelope> requestWsApp(
            @Body
                    RequestGenericEnvelope request
    );

    @Headers({"Content-Type: text/xml;charset=UTF-8"})
    @POST("WsAtesto.asmx")
    Call<GenericResponseEnvelope> requestWsAtesto(
            @Body
                    RequestGenericEnvelope request
    );

    @Headers({"Content-Type: text/xml;charset=UTF-8"})
    @POST("WsNFinalizado.asmx")
    Call<GenericResponseEnvelope> requestWsNFinalizado(
            @Body
                    RequestGenericEnvelope request
    );


    @Headers({"Content-Type: text/xml;charset=UTF-8"})
    @POST("WsAppMensagem.asmx")
    Call<GenericResponseEnvelope> requestWsAppMensagem(
            @Body
                    RequestGenericEnvelope request
    );

    @Headers({"Content-Type: text/xml;charset=UTF-8"})
    @POST("WsTerminal.asmx")
    Call<GenericResponseEnvelope> requestWsTerminal(
            @Body
                    RequestGenericEnvelope request
    );

    @Headers({"Content-Type: text/xml;charset=UTF-8"})
    @POST("WsMensagem.asmx")
    Call<GenericResponseEnvelope> requestWsMensagem(
            @Body
                    RequestGenericEnvelope request
    );

    @Headers({"Content-Type: text/xml;charset=UTF-8"})
    @POST("WsPreAut.asmx")
    Call<GenericResponseEnvelope> requestWsPreAut(
            @Body
                    RequestGenericEnvelope request
    );

    /**
     * The same WsRepositorio path exists on both instances; whether it reaches BASE_URL or
     * REPO_URL depends only on which getter produced the instance.
     */
    @Headers({"Content-Type: text/xml;charset=UTF-8"})
    @POST("WsRepositorio.asmx")
    Call<GenericResponseEnvelope> requestWsRepositorio(
            @Body
                    RequestGenericEnvelope request
    );
}
