// The app ranks strategies by Team.s but votes on TeamEdit.s: keep the team's score in step.
Parse.Cloud.afterSave("TeamEdit", async (request) => {
  const teams = await new Parse.Query("Team").equalTo("edit", request.object).find({ useMasterKey: true });
  for (const team of teams) team.set("s", request.object.get("s"));
  await Parse.Object.saveAll(teams, { useMasterKey: true });
});
