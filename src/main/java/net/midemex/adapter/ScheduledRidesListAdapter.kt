/*
 * Binds a list of scheduled rides to rows of the fragment_scheduled_item layout in a RecyclerView.
 * onCreateViewHolder inflates a row and ViewHolder looks up its views once. onBindViewHolder then
 * fills those views from the RidesModel at that position: a formatted weekday date, the ride code,
 * the passenger, origin and destination, and a status text chosen from the status and vehicle type
 * codes. Rows are recycled, so every bind sets both visibility states and replaces the row's click
 * listener, which passes that row's model to onClickListener. The adapter only reads ridesList and
 * never changes it.
 */
package net.midemex.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.LocalDateTime
import java.time.Year
import java.time.format.DateTimeFormatter
import net.midemex.R
import net.midemex.enums.VehicleType
import net.midemex.model.RidesModel
import net.midemex.util.Utils

class ScheduledRidesListAdapter(
    private val ridesList: List<RidesModel>,
    private val activity: Activity,
    private val onClickListener: (RidesModel) -> Unit,
    private val onClickListenerButton: ((RidesModel) -> Unit)?,
    private val onClickListenerAccept: ((RidesModel) -> Unit)?
) : RecyclerView.Adapter<ScheduledRidesListAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textRideId: TextView = itemView.findViewById(R.id.textRideId)
        val labelRideId: TextView = itemView.findViewById(R.id.labelRideId)
        val textPassenger: TextView = itemView.findViewById(R.id.textPassenger)
        val textInit: TextView = itemView.findViewById(R.id.textInit)
        val textDestination: TextView = itemView.findViewById(R.id.textDestination)
        val textStatus: TextView = itemView.findViewById(R.id.textStatus)
        /**
         * These three views are declared nullable, so a layout without these ids still binds; each
         * use goes through ?. and is skipped when the view is missing.
         */
        val indicatorDestination: ImageView? = itemView.findViewById(R.id.indicatorDestination)
        val connectorLine: View? = itemView.findViewById(R.id.connectorLine)
        val textDate: TextView? = itemView.findViewById(R.id.textDate)
    }

    override fun onCreateViewHolder(layout: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(layout.context).inflate(R.layout.fragment_scheduled_item, layout, false)
        return ViewHolder(v)
    }

    override fun getItemCount() = ridesList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val ridesModel = ridesList[position]
        
        // Configura data
        holder.labelRideId.text = context.resources.getString(R.string.date) + ":"
        
        val currentYear = Year.now().value
        // dtCorrida holds day, month and time but no year, so the current year is appended to
        // match the pattern below; text of any other shape makes LocalDateTime.parse throw and
        // stops the bind.
        val strWithYear = ridesModel.dtCorrida + "/" + currentYear
        val dtf = DateTimeFormatter.ofPattern("dd/MM HH:mm/yyyy")
        val date = LocalDateTime.parse(strWithYear, dtf)
        
        // Formats the date as the full weekday name, a two-digit day and a short month name in the
        // app's current locale.
        val formatter = DateTimeFormatter.ofPattern("EEEE dd MMM", Utils.getCurrentLocale(context.applicationContext))
        var formattedDate = date.format(formatter)
        
        // Uppercases only the first character, so a weekday that the locale writes in lowercase
        // starts with a capital; the check keeps [0] and substring off an empty string.
        if (formattedDate.isNotEmpty()) {
            formattedDate = formattedDate[0].uppercase() + formattedDate.substring(1)
        }
        holder.textDate?.text = formattedDate
        holder.textRideId.text = ridesModel.cdCorrida.toString()
        
        // Click listener
        holder.itemView.setOnClickListener {
            // Each bind replaces this listener, so a recycled row reports the model it shows now,
            // not the one it showed before.
            onClickListener(ridesModel)
        }

        // Se não houver destino, esconde indicador e linha conectora
        if (ridesModel.dsLogradouroDestino.isNullOrEmpty()) {
            holder.connectorLine?.visibility = View.GONE
            holder.indicatorDestination?.visibility = View.GONE
            holder.textDestination.visibility = View.GONE
        } else {
            // Both branches set visibility, since a recycled row may still have GONE left over
            // from an earlier ride with no destination.
            holder.connectorLine?.visibility = View.VISIBLE
            holder.indicatorDestination?.visibility = View.VISIBLE
            holder.textDestination.visibility = View.VISIBLE
        }

        // Preenche dados
        holder.textPassenger.text = ridesModel.dsNomePassageiro
        holder.textInit.text = ridesModel.dsLogradouroOrigem
        // The fallback text is used only when the destination is null; it is set even though the
        // view is hidden in that case.
        holder.textDestination.text = ridesModel.dsLogradouroDestino ?: context.resources.getString(R.string.not_informed)
        
        // Codes 1, 2 together with 19, and 3 each pick a string by vehicle type, with a taxi
        // string for any other type; code 3 matches 2 and 19 for motorcycle, tow truck and private
        // car and differs only in that fallback. Any other code shows the model's own dsStatus
        // unchanged.
        val dsStatusReplace = when (ridesModel.cdStatus) {
            1 -> {
                when (ridesModel.cdTipoVeiculo) {
                    VehicleType.MOTORCYCLE.type -> context.resources.getString(R.string.waiting_moto_taxi)
                    VehicleType.TOW_TRUCK.type -> context.resources.getString(R.string.waiting_tow_truck)
                    VehicleType.PRIVATE_AUTOMOBILE.type -> context.resources.getString(R.string.waiting_private_car)
                    else -> context.resources.getString(R.string.waiting_taxi)
                }
            }
            2, 19 -> {
                when (ridesModel.cdTipoVeiculo) {
                    VehicleType.MOTORCYCLE.type -> context.resources.getString(R.string.moto_taxi_on_the_way)
                    VehicleType.TOW_TRUCK.type -> context.resources.getString(R.string.tow_truck_on_the_way)
                    VehicleType.PRIVATE_AUTOMOBILE.type -> context.resources.getString(R.string.private_car_on_the_way)
                    else -> context.resources.getString(R.string.taxi_on_the_way)
                }
            }
            3 -> {
                when (ridesModel.cdTipoVeiculo) {
                    VehicleType.MOTORCYCLE.type -> context.resources.getString(R.string.moto_taxi_on_the_way)
                    VehicleType.TOW_TRUCK.type -> context.resources.getString(R.string.tow_truck_on_the_way)
                    VehicleType.PRIVATE_AUTOMOBILE.type -> context.resources.getString(R.string.private_car_on_the_way)
                    else -> context.resources.getString(R.string.taxi_on_site)
                }
            }
            // Code 4 uses a single string whatever the vehicle type.
            4 -> context.resources.getString(R.string.passenger_took_ride)
            else -> ridesModel.dsStatus
        }
        
        holder.textStatus.text = dsStatusReplace
    }
}
