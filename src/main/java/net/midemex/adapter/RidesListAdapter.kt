/*
 * Shows rides in one of several modes given by the adapter-wide type. SHARE uses a share-schedule
 * layout and every other type uses a progress item layout. onBindViewHolder fills in the ride id,
 * a date heading, a destination line and a status text, branching on type at each step. For SHARE
 * it also wires the vacancy text and the passenger and join buttons. Row taps go to
 * onClickListener, and the two nullable callbacks are invoked only inside the SHARE branch.
 */
package net.midemex.adapter

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Year
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField
import net.midemex.R
import net.midemex.enums.RidesType
import net.midemex.enums.VehicleType
import net.midemex.model.RidesModel
import net.midemex.util.Utils

class RidesListAdapter(
    private val ridesList: List<RidesModel>,
    private val activity: Activity,
    private val type: RidesType,
    private val modeRequestRide: String,
    private val onClickListener: (RidesModel) -> Unit,
    private val onClickListenerButton: ((RidesModel) -> Unit)?,
    private val onClickListenerAccept: ((RidesModel) -> Unit)?
) :
    RecyclerView.Adapter<RidesListAdapter.ViewHolder>() {

    /**
     * Views typed as nullable may be absent from one of the two layouts, and findViewById then
     * yields null. Every write to them in binding uses a safe call, so a missing view is skipped.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textRideId: TextView = itemView.findViewById(R.id.textRideId)
        val labelRideId: TextView = itemView.findViewById(R.id.labelRideId)
        val textPassenger: TextView? = itemView.findViewById(R.id.textPassenger)
        val textInit: TextView? = itemView.findViewById(R.id.textInit)
        val textDestination: TextView = itemView.findViewById(R.id.textDestination)
        val textStatus: TextView = itemView.findViewById(R.id.textStatus)
        val btnShowPassengers: FloatingActionButton? = itemView.findViewById(R.id.btnShowPassengers)
        val btnJoin: FloatingActionButton? = itemView.findViewById(R.id.btnJoin)
        val textShareStatus: TextView? = itemView.findViewById(R.id.textShareStatus)
        val indicatorDestination: ImageView? = itemView.findViewById(R.id.indicatorDestination)
        val connectorLine: View? = itemView.findViewById(R.id.connectorLine)
        val textDate: TextView? = itemView.findViewById(R.id.textDate)
    }

    /**
     * The layout depends only on the adapter's type, not on the item, so viewType is ignored and
     * all holders in one adapter share a layout.
     */
    override fun onCreateViewHolder(layout: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(layout.context)
        val v = if (type == RidesType.SHARE) {
            inflater.inflate(R.layout.fragment_share_schedule, layout, false)
        } else {
            inflater.inflate(R.layout.fragment_in_progress_item_v2, layout, false)
        }
        return ViewHolder(v)
    }

    override fun getItemCount(): Int = ridesList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val model = ridesList[position]

        when (type) {
            RidesType.COMPLETED, RidesType.SHARE -> {
                holder.textRideId.text = model.cdCorrida.toString()
                holder.itemView.setOnClickListener { onClickListener(model) }
                // Ride date comes without a year; assume the current one
                val parsed = DateTimeFormatter.ofPattern("dd/MM HH:mm").parse(model.dtCorrida)
                val date = LocalDateTime.of(LocalDate.now().year, parsed.get(ChronoField.MONTH_OF_YEAR), parsed.get(
                    ChronoField.DAY_OF_MONTH), parsed.get(ChronoField.HOUR_OF_DAY), parsed.get(ChronoField.MINUTE_OF_HOUR))
                // The pattern gives the full weekday name, a two-digit day and the short month
                // name in the locale from Utils.getCurrentLocale.
                val title = date.format(DateTimeFormatter.ofPattern("EEEE dd MMM", Utils.getCurrentLocale(context.applicationContext)))
                // Only the first character is uppercased, so a weekday that the locale writes in
                // lower case still starts the heading with a capital.
                holder.textDate?.text = title.replaceFirstChar { it.uppercase() }

                // With no destination the origin address is shown instead, and the label switches
                // from going_to to departing_from.
                val destinationAddr = if (model.dsLogradouroDestino.isNullOrEmpty())
                    model.dsLogradouroOrigem else model.dsLogradouroDestino
                val destinationName = if (model.dsLogradouroDestino.isNullOrEmpty())
                    R.string.departing_from else R.string.going_to
                val fullText = context.resources.getString(destinationName, destinationAddr)
                // The address must be non-null. When the destination is empty the origin is used,
                // so a null origin throws here. start marks where the address begins in the
                // formatted string, and the span below colours it to the end of the text.
                val start = fullText.indexOf(destinationAddr!!)
                val spannable = SpannableString(fullText)
                if (context != null) {
                    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.textColorMuted)), start, fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                holder.textDestination.text = spannable
            }
            RidesType.SCHEDULED, RidesType.RUNNING -> {
                if (type == RidesType.SCHEDULED) {
                    // SCHEDULED rows relabel the id label with the date string plus a colon, while
                    // the id value itself is still set below.
                    holder.labelRideId.text = "${context.resources.getString(R.string.date)}:"
                    val year = Year.now().value.toString()
                    // The current year is added after a slash so that the pattern below can parse
                    // the value whole. For example, "05/03 14:30" becomes "05/03 14:30/" followed
                    // by the year.
                    val input = "${model.dtCorrida}/$year"
                    val parser = DateTimeFormatter.ofPattern("dd/MM HH:mm/yyyy")
                    val date = LocalDateTime.parse(input, parser)
                    val title = date.format(DateTimeFormatter.ofPattern("EEEE dd MMM", Utils.getCurrentLocale(context.applicationContext)))
                    holder.textDate?.text = title.replaceFirstChar { it.uppercase() }
                } else if (type == RidesType.RUNNING) {
                    val formatter =
                        DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")
                    // RUNNING expects a full date with seconds, such as "05/03/" plus the year and
                    // " 14:30:00". Any other shape throws DateTimeParseException.
                    val date = LocalDateTime.parse(model.dtCorrida, formatter)
                    val title = date.format(DateTimeFormatter.ofPattern("EEEE dd MMM", Utils.getCurrentLocale(context.applicationContext)))
                    holder.textDate?.text = title.replaceFirstChar { it.uppercase() }
                }
                holder.textRideId.text = model.cdCorrida.toString()
                holder.itemView.setOnClickListener { onClickListener(model) }

                // Hides the destination views without a destination and shows them again with one,
                // since holders are reused.
                if (model.dsLogradouroDestino.isNullOrEmpty()) {
                    holder.connectorLine?.visibility = View.GONE
                    holder.indicatorDestination?.visibility = View.GONE
                    holder.textDestination.visibility = View.GONE
                } else {
                    holder.connectorLine?.visibility = View.VISIBLE
                    holder.indicatorDestination?.visibility = View.VISIBLE
                    holder.textDestination.visibility = View.VISIBLE
                }

                // Only null falls back to not_informed. An empty string is written as is, but its
                // view was hidden just above.
                holder.textDestination.text = model.dsLogradouroDestino ?: context.resources.getString(R.string.not_informed)
            }
            else -> {

            }
        }

        // These are set for every type. On a layout that lacks these views the safe calls skip the
        // write.
        holder.textPassenger?.text = model.dsNomePassageiro
        holder.textInit?.text = model.dsLogradouroOrigem

        // The status code and the vehicle type select the text. Code 1 means waiting, and codes 2
        // and 19 mean on the way. Code 3 reads as on the way for motorcycle, tow truck and private
        // car, but as taxi_on_site for any other vehicle type. Code 4 means the passenger took the
        // ride, and any other code shows the model's dsStatus. For example, cdStatus 3 with the
        // motorcycle type gives moto_taxi_on_the_way.
        val status = when (model.cdStatus) {
            1 -> {
              when (model.cdTipoVeiculo) {
                  VehicleType.MOTORCYCLE.type -> {
                      context.resources.getString(R.string.waiting_moto_taxi)
                  }
                   VehicleType.TOW_TRUCK.type -> {
                       context.resources.getString(R.string.waiting_tow_truck)
                  }
                   VehicleType.PRIVATE_AUTOMOBILE.type -> {
                      context.resources.getString(R.string.waiting_private_car)
                  }
                  else -> {
                        context.resources.getString(R.string.waiting_taxi)
                  }
              }
            }
            2, 19 -> {
                  when (model.cdTipoVeiculo) {
                      VehicleType.MOTORCYCLE.type -> {
                          context.resources.getString(R.string.moto_taxi_on_the_way)
                      }
                      VehicleType.TOW_TRUCK.type -> {
                          context.resources.getString(R.string.tow_truck_on_the_way)
                      }
                      VehicleType.PRIVATE_AUTOMOBILE.type -> {
                          context.resources.getString(R.string.private_car_on_the_way)
                      }
                      else -> {
                          context.resources.getString(R.string.taxi_on_the_way)
                      }
                  }
            }
            3 -> {
                  when (model.cdTipoVeiculo) {
                      VehicleType.MOTORCYCLE.type -> {
                          context.resources.getString(R.string.moto_taxi_on_the_way)
                      }
                      VehicleType.TOW_TRUCK.type -> {
                          context.resources.getString(R.string.tow_truck_on_the_way)
                      }
                      VehicleType.PRIVATE_AUTOMOBILE.type -> {
                          context.resources.getString(R.string.private_car_on_the_way)
                      }
                      else -> {
                          context.resources.getString(R.string.taxi_on_site)
                      }
                  }
            }
            4 -> {
                context.resources.getString(R.string.passenger_took_ride)
            }
            else -> {
                model.dsStatus
            }
        }

        holder.textStatus.text = status

        // A background colour is applied only for types other than RUNNING, SCHEDULED and SHARE,
        // and only when dsStatusClasse is set. The colour resource comes from Utils.getStatusColor
        // for that class.
        if (type != RidesType.RUNNING && type != RidesType.SCHEDULED && type != RidesType.SHARE && model.dsStatusClasse != null) {
            holder.textStatus.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    Utils.getStatusColor(model.dsStatusClasse)
                )
            )
        }

        if (this.type == RidesType.SHARE) {
            holder.btnShowPassengers?.setOnClickListener {
                // For SHARE, onClickListenerButton must be non-null, or a tap on the passengers
                // button throws NullPointerException.
                onClickListenerButton!!(model)
            }
            // nrVaga -1 means not available, 0 means no vacancies, and any other value is shown as
            // the number of places left. A recycled holder's earlier join listener is dropped first.
            holder.btnJoin?.setOnClickListener(null)
            if (model.nrVaga == -1) {
                holder.textShareStatus?.text = context.resources.getString(R.string.not_available)
            } else if (model.nrVaga == 0) {
                holder.textShareStatus?.text = context.resources.getString(R.string.no_vacancies)
            } else {
                // The vacancy count is passed as a string argument to the places_left format. For
                // example, nrVaga 3 fills the placeholder with "3".
                holder.textShareStatus?.text = context.resources.getString(R.string.places_left, model.nrVaga.toString())
                // Join is only wired when there are places; onClickListenerAccept must be non-null
                // here.
                holder.btnJoin?.setOnClickListener {
                    onClickListenerAccept!!(model)
                }
            }
        }
    }
}
