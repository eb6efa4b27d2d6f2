package com.dradafen.iot.data.model;

/**
 * The signed-in user's row, the same LitePal table ("usermodel") and fields as the smart layer's
 * UserModel; DB keeps one row per userId.
 */
public class UserModel extends com.dradafen.smart.manager.model.UserModel {
}
