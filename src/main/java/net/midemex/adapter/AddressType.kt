/*
 * Maps each address category to a lowercase string key.
 */
package net.midemex.adapter

enum class AddressType(val type:String){
    NEAR("near"),HISTORIC("historic"),FAVORITE("favorite"),PLACES("places"),SEARCH("search")
}
