/*
 * Empty subclass that gives the single-player view model its repository type, with createRoom and
 * createLobby inherited unchanged.
 */
package app.singleplayer.start

import app.createroom.CreateRoomRepository

class SinglePlayerStartBase : CreateRoomRepository()
