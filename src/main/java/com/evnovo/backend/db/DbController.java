/*
 * Handles one binary request message against the player store and builds the reply.
 * call_method_bdata picks the action from the message subtype, decodes the payload with the
 * matching from_bytes, calls DbPlayers and encodes the result. Errors come back as an error code,
 * with the code's name or an exception message as data. Only successful replies set the subtype.
 */
package com.evnovo.backend.db;

import com.evnovo.backend.common.GenInfo;
import com.evnovo.backend.common.GetUserInfo;
import com.evnovo.backend.common.ReqTypes;
import com.evnovo.backend.common.SmType;
import com.evnovo.backend.common.UserInfo;
import com.evnovo.ep_api.EpMessage;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DbController {

	public DbPlayers datastore;
	Logger logger = Logger.getGlobal();

	public DbController() {
		datastore = DbPlayers.get_instance();
	}

	public EpMessage call_method_bdata(EpMessage req_msg) {
		
		int cmd = req_msg.get_subtype();
		byte[] data_bytes = req_msg.get_data();

		EpMessage res_msg = new EpMessage(SmType.FT_BDATA);

		logger.log(Level.INFO, "call_method, req_type: "+cmd);

		try {

			if (cmd == ReqTypes.TYPE_REQ_ADD_USER) {

				GenInfo p_in = GenInfo.from_bytes(data_bytes);
				
				// add_user returns false when the alias already exists, and that is reported as
				// EC_ALIAS_NOT_AVEILBLE.
				if (!datastore.add_user(p_in.username, p_in.password, p_in.ip, p_in.os, p_in.name, p_in.mail, p_in.country, p_in.profile)) {
					res_msg.set_ecode(SmType.EC_ALIAS_NOT_AVEILBLE);
					res_msg.set_data(SmType.errors.get(SmType.EC_ALIAS_NOT_AVEILBLE).getBytes());
					return res_msg;
				}
				
				// After each successful add, this prints every stored user to standard output.
				Test_DbPlayers test = new Test_DbPlayers();
				test.get_users();

				// response message with empty data
				res_msg.set_data(new byte[0]);
				res_msg.set_subtype(cmd);

			} else if (cmd == ReqTypes.TYPE_REQ_GET_USER) {
				
				GetUserInfo p_in = GetUserInfo.from_bytes(data_bytes);
				
				// get_user returns null for an unknown name, so from_entity throws and the catch
				// below answers with MT_SR_SERVER_ERROR.
				UserInfo uinfo = UserInfo.from_entity(datastore.get_user(p_in.username));
				if (!Objects.equals(uinfo.password, p_in.password)) {
					res_msg.set_ecode(SmType.EC_INVALID_PASSWORD);
					res_msg.set_data(SmType.errors.get(SmType.EC_INVALID_PASSWORD).getBytes());
					return res_msg;
				}
				uinfo.password = null; // checked, not sent back
				res_msg.set_data(uinfo.to_bytes());
				res_msg.set_subtype(cmd);

			} else {
				// bad request type, return error
				res_msg.set_ecode(SmType.MT_SR_SERVER_ERROR);
				res_msg.set_data("unknown request".getBytes());
			}

		} catch (Exception e) {
			e.printStackTrace();
			res_msg.set_ecode(SmType.MT_SR_SERVER_ERROR);
			
			if (e.getMessage() != null) {
				res_msg.set_data(e.getMessage().getBytes());
			} else {
				res_msg.set_data("NULL".getBytes());
			}
		}
		
		return res_msg;
	}
	
}
