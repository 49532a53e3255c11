/*
 * Image style contract with a default URL plus pressed, activated and landscape variants, all
 * nullable.
 */
package com.bralevo.middle.model.config.lobby.style

interface ImageStyle : BackgroundColorStyle, Hidable {
    var url: String?
    var imageUrlPressed: String?
    var imageUrlLandPressed: String?
    var imageUrlActivated: String?
    var imageUrlLandActivated: String?
    var imageUrlLand: String?
}
