package net.midemex.service

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import net.midemex.model.PushMapper
import net.midemex.model.ReturnModel
import net.midemex.receiver.LocationReceiver
import net.midemex.util.Constants
import net.midemex.util.NotificationUtils
import net.midemex.util.Utils

/**
 * Push messages of type "acao" are handled even when the app is in the background. Other types are
 * broadcast only in the foreground and become a notification otherwise.
 */
class FirebaseService : FirebaseMessagingService() {

  private val TAG = "TAG_FIREBASE_SERVICE"

  /**
   * Recebe as mensagens enviadas e gera a notificação ou repassa via broadcast
   */
  override fun onMessageReceived(message: RemoteMessage) {
    super.onMessageReceived(message)

    //Verifica se a mensagem possui dados
    if (message.data.isNotEmpty()) {

      val data = message.data

      //Verifica se é uma mensagem do tipo ação
      if (data["tipo"] == "acao") {
        val jsonData: String? = data["body"]
        val mapType = object : TypeToken<Map<String, String>>() {}.type
        // The "body" field must hold a flat JSON object whose values are all strings, for example
        // {"acao":"posicao_passageiro","cdCorrida":"12"}.
        val body: Map<String, String> = Gson().fromJson(jsonData, mapType)

        //Verifica se é uma ação para atualização da posição do passageiro
        if (body["acao"] == "posicao_passageiro") {
          // If cdCorrida is missing, the id defaults to "0".
          val id = if (body.containsKey("cdCorrida")) body["cdCorrida"]!! else "0"
          //Cria um novo mapa para uma mensagem de push
          val map = mapOf("status" to "1000", "id" to id)

          //Cria um broadcast
          val intent = Intent(this@FirebaseService, LocationReceiver::class.java).also {
            it.action = Constants.PUSH_MESSAGE_RECEIVER
            it.putExtra("message", PushMapper(map))
          }.setPackage(applicationContext.packageName)
          sendBroadcast(intent)

          //Retorna pois já realizou o broadcast
          return
        }

      } else {
        //Verifica se o app está em primeiro plano
        if (Utils.appInForeground(this)) {
          //Verifica se é uma mensagem de alteração de status da corrida
          if (data["tipo"] == "status_corrida") {
            //Cria um broadcast
            val intent = Intent().also {
              it.action = Constants.PUSH_MESSAGE_RECEIVER
              it.putExtra("message", PushMapper(data))
            }.setPackage(applicationContext.packageName)
            applicationContext.sendBroadcast(intent)
          }
        } else {
          //Caso não esteja em primeiro plano cria uma notificação
          NotificationUtils.showNotificationWithPushMapper(this@FirebaseService, data)
        }
      }
    }
  }

  /**
   * Obtém o token de notificação do app. O token atual é excluído e então um novo é gerado.
   *
   * @param callback return | ReturnModel(status(Boolean), msg(String), aux(String))
   */
  fun getToken(callback: (ReturnModel) -> Unit) {
    //Cria uma nova thread para executar a operação de obter o token
    val thread = Thread {
      // This try only covers registering the listeners. Errors that happen inside the Task
      // callbacks are not caught here.
      try {
        //Remove o token antigo
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { task ->

          //Aguarda gerar o novo token de notificação
          FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
              val token = task.result
              callback(ReturnModel(true, "Realizado com sucesso", token))
              return@addOnCompleteListener
            }

            // A failed task is reported by the failure listener below; only a cancelled one,
            // which that listener does not see, is reported here.
            if (task.isCanceled) callback(ReturnModel(false, ""))

          }.addOnFailureListener {
            callback(ReturnModel(false, it.message))
          }
        }
      } catch (e: IOException) {
        callback(ReturnModel(false, e.message.toString()))
        e.printStackTrace()
      }
    }

    // The thread only starts the Tasks and ends right away. Task listeners added without an
    // executor run on the main thread, so the callback also runs there.
    thread.start()
  }
}
