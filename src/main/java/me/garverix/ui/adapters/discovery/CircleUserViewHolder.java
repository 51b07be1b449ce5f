/*
 * Builds the discovery bubble for a user and colours its circle view once, in the constructor.
 */
package me.garverix.ui.adapters.discovery;

import android.content.Context;
import android.view.View;

import java.util.Random;

import me.garverix.R;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.views.discovery.CircleColorViewForDiscover;

public final class CircleUserViewHolder extends DiscoveryItemViewHolder{

	private CircleColorViewForDiscover colorView;
	public User user;

	public CircleUserViewHolder(Context context, View view, User user) {
		super(context, view);
		this.user = user;
		colorView = (CircleColorViewForDiscover) view.findViewById(R.id.discover_color_circle_view);
		Random r = new Random();
		// extra falls in 2 to 11. Its five even values pick the user's getColor2, so about half of
		// the time. Otherwise gender 1 gets the male colour and any other gender the female one.
		int extra = r.nextInt(10)+2;
		if (extra % 2 == 0) {
			colorView.setColor(this.user.getColor2(context));
		} else if (this.user.gender == 1) {
			colorView.setColor(context.getResources().getColor(R.color.forget_me_male_button_bkg));
		} else {
			colorView.setColor(context.getResources().getColor(R.color.forget_me_female_button_bkg));
		}
	}

}
