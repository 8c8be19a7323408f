/*
 * Declares the JSON REST contract for the passenger account service: user lookup, creation,
 * editing and deletion, logins, profile photo upload, confirmation codes and password recovery.
 * RetrofitGenerator builds it against WS_APP_PASSAGEIRO_URL through the overload that uses only
 * Gson. When an API key is configured, that overload also adds the key, branch and app headers, so
 * none of these methods declare headers themselves. Each call returns an unexecuted Call, and the
 * reply is mapped onto BaseResponse or a more specific response class.
 */
package net.midemex.network;

import java.util.UUID;

import net.midemex.wsAppPassageiro.request.AuthValidarDadosRequest;
import net.midemex.wsAppPassageiro.request.ChecaTelefoneRequest;
import net.midemex.wsAppPassageiro.request.EnviarCodigoRequest;
import net.midemex.wsAppPassageiro.request.EsqueceuSenhaRequest;
import net.midemex.wsAppPassageiro.request.MudarSenhaRequest;
import net.midemex.wsAppPassageiro.request.UsuarioDadoEditarRequest;
import net.midemex.wsAppPassageiro.request.UsuarioEditarRequest;
import net.midemex.wsAppPassageiro.request.UsuarioLoginAnonimoRequest;
import net.midemex.wsAppPassageiro.request.UsuarioLoginRequest;
import net.midemex.wsAppPassageiro.request.UsuarioSalvarRequest;
import net.midemex.wsAppPassageiro.request.ValidarCodigoRequest;
import net.midemex.wsAppPassageiro.response.BaseResponse;
import net.midemex.wsAppPassageiro.response.ResponseEsqueceuSenhaValidarCodigo;
import net.midemex.wsAppPassageiro.response.ResponseUsuarioGetDados;
import net.midemex.wsAppPassageiro.response.ResponseUsuarioLogin;
import net.midemex.wsAppPassageiro.response.UsuarioSalvarResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Paths are relative, so they resolve under WS_APP_PASSAGEIRO_URL. For example, "Auth/Login" is
 * posted to that URL followed by Auth/Login.
 */
public interface BaseInterfaceWsAppPassageiroApi {
    //WsAppPassageiro.Api

    @DELETE("Usuario/{idUsuario}")
    Call<BaseResponse> reqDelUsuario(@Path(value = "idUsuario") UUID idUsuario);

    @POST("Usuario/ChecaTelefone")
    Call<BaseResponse> reqChecaTelefone(@Body ChecaTelefoneRequest body);

    /**
     * Here idUsuario is a String, while the DELETE and PATCH routes take a UUID. Retrofit writes
     * either through toString. A UUID therefore always yields the hyphenated lowercase form,
     * whereas a String is sent exactly as the caller built it.
     */
    @GET("Usuario/{idUsuario}")
    Call<ResponseUsuarioGetDados> reqUsuarioGetDados(@Path(value = "idUsuario") String idUsuario);

    @POST("Usuario")
    Call<UsuarioSalvarResponse> reqUsuarioNovo(@Body UsuarioSalvarRequest body);

    @POST("Auth/LoginAnonimo")
    Call<ResponseUsuarioLogin> requestLoginAnonimo(@Body UsuarioLoginAnonimoRequest body);

    @POST("Auth/Login")
    Call<ResponseUsuarioLogin> requestLogin(@Body UsuarioLoginRequest body);

    @Multipart
    @PATCH("UsuarioDado/{idUsuario}/FotoPerfil")
    Call<BaseResponse> reqEditarFotoPerfil(
            @Path(value = "idUsuario") UUID idUsuario,
            @Part MultipartBody.Part image);

    @POST("Auth/ValidarDados")
    Call<BaseResponse> authValidarDados(@Body AuthValidarDadosRequest body);

    @PATCH("Usuario/{idUsuario}")
    Call<BaseResponse> reqEditarUsuario(
            @Path(value = "idUsuario") UUID idUsuario,
            @Body UsuarioEditarRequest body);

    @PATCH("Usuario/{idUsuario}/MudarSenha")
    Call<BaseResponse> reqMudarSenha(
            @Path(value = "idUsuario") UUID idUsuario,
            @Body MudarSenhaRequest body);

    @PATCH("UsuarioDado/{idUsuario}")
    Call<BaseResponse> reqEditarUsuarioDado (
            @Path(value = "idUsuario") UUID idUsuario,
            @Body UsuarioDadoEditarRequest body);

    /**
     * The confirmation routes pass idUsuario as a String in the path and the code data in the JSON
     * body. The forgotten-password routes below take no user id at all.
     */
    @POST("UsuarioConfirmacao/{idUsuario}/EnviarCodigo")
    Call<BaseResponse> reqEnviarCodigoConfirmacao(@Path(value="idUsuario") String idUsuario, @Body EnviarCodigoRequest body);

    @POST("UsuarioConfirmacao/{idUsuario}/ValidarCodigo")
    Call<BaseResponse> reqValidarCodigoConfirmacao (@Path(value="idUsuario") String idUsuario, @Body ValidarCodigoRequest body);

    @POST("EsqueceuSenha/EnviarCodigo")
    Call<BaseResponse> reqEsqueceuSenhaEnviarCodigo(@Body EsqueceuSenhaRequest body);

    /**
     * The code travels in the URL path instead of a body. Retrofit percent-encodes path values
     * because encoded defaults to false, so a character such as '/' cannot add a path segment.
     */
    @POST("EsqueceuSenha/ValidarCodigo/{codigo}")
    Call<ResponseEsqueceuSenhaValidarCodigo> reqEsqueceuSenhaValidarCodigo(@Path(value="codigo") String codigo);
}
