package net.midemex.service

import net.midemex.adapter.AddressType
import net.midemex.model.AddressModel
import net.midemex.model.FavoritesModel

/**
 * Turns a saved favourite into the address model the ride screens use.
 */
class AddressService {

    /**
     * Fills address from favorite and returns the same object; source "F" marks it as taken from
     * the favourites, as the favourites list reports it.
     */
    fun setObjectAddress(favorite: FavoritesModel, address: AddressModel): AddressModel {
        address.place = favorite.dsLogradouroOrigem
        address.number = favorite.dsNumeroOrigem
        // A null or empty number leaves just the street; street "X" with number "12" gives "X,
        // 12".
        address.completeAddress = if (favorite.dsNumeroOrigem.isNullOrEmpty()) {
            favorite.dsLogradouroOrigem
        } else {
            "${favorite.dsLogradouroOrigem}, ${favorite.dsNumeroOrigem}"
        }
        address.lat = favorite.nrLatitudeOrigem.toDouble()
        address.lng = favorite.nrLongitudeOrigem.toDouble()
        address.zipCode = favorite.nrCepOrigem
        address.nickname = favorite.dsApelido
        address.reference = favorite.dsReferenciaOrigem
        address.id = favorite.cdPessoaCorridaFavorito
        address.addressType = AddressType.FAVORITE
        address.source = "F"
        return address
    }
}
